/*
 * Shows one body picked by its id: a tree view of the body on the left and, on the right, a family
 * tree rooted at the body and an orbiting tree rooted at its parent link. The id lives in the
 * selection observable; document changes, selection events and Alt+double-clicks in either tree
 * all route through selectObject, which keeps the three trees, the stored id and the Edit button
 * in step. The Edit button opens an editor for the stored id. writeState and readState save and
 * restore the id, both trees' state and the two divider positions in a fixed order behind a
 * version byte.
 */
package syviDor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ObjectEditorPanel extends AbstractPanel
{
	private SimulationDocument	app;
	private Settings	context;
	/**
	 * Only read and written through isRunning and setRunning; nothing else in this panel changes
	 * it.
	 */
	private boolean	dirty = false;
	/**
	 * Holds the id of the shown body, or its reset state when none; getViewMode exposes it and the
	 * Edit button reads it.
	 */
	private ObservableInt	selection = new ObservableInt();
	private ObjectEditorModel	treeView;
	private ObjectTreePane	familyList;
	private ObjectTreePane	orbitingList;
	private JSplitPane	lowerSplit;
	private JSplitPane	mainSplit;
	private JButton	editButton;

	public ObjectEditorPanel(SimulationDocument app, Settings context)
	{
		this.app = app;
		this.context = context;

		MouseHandler	mouseHandler = new MouseHandler(this);

		// Starts with no body; selectObject supplies one later.
		treeView = new ObjectEditorModel(null, context, true, false);
		treeView.setActive(false);
		// The same handler is attached to every container built below, so clicks anywhere in the
		// panel reach it.
		treeView.addMouseListener(mouseHandler);

		JPanel	p;
		JLabel	label;

		label = new JLabel("Family");
		label.setToolTipText("The object's family");

		familyList = new ObjectTreePane(app.getParameters(), context);
		familyList.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		familyList.getTree().addMouseListener(new MouseAdapter(){

			private SystemTree	tree;

			{
				tree = familyList.getTree();
			}

			public void mouseClicked(MouseEvent e)
			{
				// Only an Alt+double-click with the left button jumps; plain clicks are left to
				// the tree's own selection.
				if (e.getClickCount() == 2 && e.isAltDown() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				{
					TreePath	path = tree.getPathForLocation(e.getX(), e.getY());

					if (path != null)
					{
						// Nodes are cast to Body3, so the tree must hold only Body3 nodes; the
						// node's material number is passed on as the body id to look up.
						Body3	object = (Body3)path.getLastPathComponent();

						selectObject(object.getMaterial().getNumber());
					}
				}
			}
		});
		familyList.setPreferredSize(new Dimension(150, 150));

		p = new JPanel(new BorderLayout());
		p.add(label, BorderLayout.NORTH);
		p.add(familyList, BorderLayout.CENTER);
		p.addMouseListener(mouseHandler);

		label = new JLabel("Orbiting");
		label.setToolTipText("What the object is orbiting");

		orbitingList = new ObjectTreePane(app.getParameters(), context);
		orbitingList.getTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		orbitingList.getTree().addMouseListener(new MouseAdapter(){

			private SystemTree	tree;

			{
				tree = orbitingList.getTree();
			}

			public void mouseClicked(MouseEvent e)
			{
				// Same gesture as in the family tree, so the body being orbited can be made the
				// current one.
				if (e.getClickCount() == 2 && e.isAltDown() && (e.getModifiers() & InputEvent.BUTTON1_MASK) != 0)
				{
					TreePath	path = tree.getPathForLocation(e.getX(), e.getY());

					if (path != null)
					{
						Body3	object = (Body3)path.getLastPathComponent();

						selectObject(object.getMaterial().getNumber());
					}
				}
			}
		});
		orbitingList.setPreferredSize(new Dimension(150, 150));

		JPanel	p2 = new JPanel(new BorderLayout());
		p2.add(label, BorderLayout.NORTH);
		p2.add(orbitingList, BorderLayout.CENTER);
		p2.addMouseListener(mouseHandler);

		p.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		p2.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		lowerSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, p, p2);

		int	t1 = lowerSplit.getTopComponent().getPreferredSize().height;
		int	t2 = lowerSplit.getBottomComponent().getPreferredSize().height;

		// Extra height is shared in proportion to the two panes' preferred heights; for example t1
		// = 180 and t2 = 180 give a weight of 0.5.
		lowerSplit.setResizeWeight((double)t1/(t1+t2));
		lowerSplit.setBorder(DialogHelper.emptyBorder(0));
		lowerSplit.addMouseListener(mouseHandler);

		treeView.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 10));
		// This border replaces the one set above, leaving a 10-pixel gap on the left beside the
		// tree view.
		lowerSplit.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));

		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, treeView, lowerSplit);

		t1 = mainSplit.getLeftComponent().getPreferredSize().width;
		t2 = mainSplit.getRightComponent().getPreferredSize().width;
		// Same proportional rule across: a left preferred width of 300 and a right of 150 give
		// 300/450, about 0.67, so the tree view takes two thirds of any extra width.
		mainSplit.setResizeWeight((double)t1/(t1+t2));
		mainSplit.setBorder(DialogHelper.emptyBorder(0));
		mainSplit.addMouseListener(mouseHandler);

		editButton = new JButton("Edit");
		editButton.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e)
			{
				// The top-level frame is cast to AppState, so this panel must sit inside such a
				// frame when the button is pressed.
				AppState	source = (AppState)SwingUtils.getParentFrame(ObjectEditorPanel.this);
				app.getParameters();

				// Edits whatever id selection holds, which selectObject keeps in step with the
				// shown body.
				EditActions.editObject(source, selection.getValue());
			}
		});

		p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
		p.add(Box.createHorizontalGlue());
		p.add(editButton);
		p.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		p.addMouseListener(mouseHandler);

		JPanel	panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.add(mainSplit, BorderLayout.CENTER);
		panel.add(p, BorderLayout.SOUTH);
		panel.setBorder(DialogHelper.emptyBorder(10));
		panel.addMouseListener(mouseHandler);

		setLayout(new BorderLayout());
		add(panel);
	}

	public String toString()
	{
		return getClass().getName();
	}

	public void	onDocumentChanged(DocumentChangeEvent e)
	{
		// Type 0 reshows the stored id, rebuilding all three trees; type 3 only re-evaluates the
		// lock on the parameters.
		if (e.getType() == 0)
			selectObject(getViewMode().getValue());
		else if (e.getType() == 3)
			editButton.setEnabled(!app.getParameters().isLocked());
	}

	public void	handleEvent(PanelEvent e)
	{
		// Panel events are forwarded only to the tree view; the two lower trees do not receive
		// them here.
		treeView.handleEvent(e);
	}

	public void	onSelectionChanged(SelectionChangeEvent e)
	{
		selectObject(e.getSelection().getValue());
	}

	public void	readState(DataInput in) throws IOException
	{
		// Must read exactly what writeState writes, in the same order: version byte, selection,
		// family tree, orbiting tree, lower divider, then main divider.
		int	fileVersion = in.readByte();

		// Any version other than 1 throws before anything is changed.
		if (fileVersion != 1)
			throw new FormatException();

		// The id is restored without calling selectObject, so the trees and the Edit button are
		// not refreshed here.
		selection.readState(in);
		familyList.readState(in);
		orbitingList.readState(in);

		int	t = in.readInt();
		lowerSplit.setDividerLocation(t);

		t = in.readInt();
		mainSplit.setDividerLocation(t);
	}

	public void	writeState(DataOutput out) throws IOException
	{
		// Changing this byte requires a matching change in readState, which accepts only 1.
		out.writeByte(1);
		selection.writeState(out);
		familyList.writeState(out);
		orbitingList.writeState(out);
		out.writeInt(lowerSplit.getDividerLocation());
		out.writeInt(mainSplit.getDividerLocation());
	}

	public int	print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException
	{
		// Only page 0 exists; the panel is painted onto it as it is, without consulting pf.
		if (pageIndex >= 1)
			return Printable.NO_SUCH_PAGE;

		System.out.println("print: " + pageIndex);
		paintComponent(g);

		return Printable.PAGE_EXISTS;
	}

	public boolean	isRunning()
	{
		return dirty;
	}

	public void	setRunning(boolean running)
	{
		dirty = running;
	}

	public ObservableInt getViewMode()
	{
		return selection;
	}

	public void	refresh()
	{
	}

	private void	selectObject(int objIndex)
	{
		// An id with no body gives null here, which clears both lower trees.
		Body2	object = app.getParameters().getBodyById(objIndex);
		treeView.setBody(object);

		if (object == null)
		{
			familyList.setRootObject(null);
			orbitingList.setRootObject(null);
		}
		else
		{
			familyList.setRootObject(object);
			// A primitive parent link gives an empty orbiting tree; otherwise the tree is rooted
			// at the parent.
			orbitingList.setRootObject(object.getParentLink().isPrimitive() ? null : object.getParentLink());
		}

		// Any id from 0 upward is stored even when the lookup returned null; -1 or below resets
		// the selection and disables Edit regardless of the lock.
		if (objIndex > -1)
		{
			selection.setValue(objIndex);
			// Edit stays disabled while the parameters are locked.
			editButton.setEnabled(!app.getParameters().isLocked());
		}
		else
		{
			selection.reset();
			editButton.setEnabled(false);
		}
	}
}
