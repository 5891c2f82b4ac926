package syviDor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
	A modal dialog around a panel, with OK and Cancel buttons. OK closes it only when a
	FlagPanel content is ready (its focused field holds a valid value).
*/
public class OptionDialog extends JDialog {
	private JComponent content;
	private boolean confirmed;

	public OptionDialog(Frame owner, String title, JComponent content) {
		super(owner, title, true);
		this.content = content;

		JButton okButton = new JButton("OK");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (OptionDialog.this.content instanceof FlagPanel
						&& !((FlagPanel)OptionDialog.this.content).isReady()) {
					return;
				}
				confirmed = true;
				dispose();
			}
		});
		JButton cancelButton = new JButton("Cancel");
		// Cancel takes no focus, so it stays pressable while a field holds a value its verifier
		// refuses, and Tab out of the last field goes to OK, whose focus runs the verifier.
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getRootPane().setDefaultButton(okButton);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(cancelButton);
		buttons.add(okButton);
		JPanel body = new JPanel(new BorderLayout());
		body.setBorder(DialogHelper.emptyBorder(10));
		body.add(content, BorderLayout.CENTER);
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
	}

	/**
		True if the dialog was closed with OK.
	*/
	public boolean getConfirmed() {
		return confirmed;
	}

	public static OptionDialog showUnits(AppState owner, Settings settings) {
		return show(new OptionDialog(owner, "Units", new ParameterPanel(settings)));
	}

	public static OptionDialog showEvolveSettings(AppState owner, SimulationSettings simulation, Settings units) {
		return show(new OptionDialog(owner, "Evolve Settings", new TimeStepPanel(simulation, units)));
	}

	public static OptionDialog showObjectEditor(Component owner, Body2 body, Settings units) {
		return show(new OptionDialog(SwingUtils.getParentFrame(owner), "Edit Object",
				new ObjectEditorModel(body, units, false, true)));
	}

	private static OptionDialog show(OptionDialog dialog) {
		dialog.setVisible(true);
		return dialog;
	}
}
