/*
 * Adds undo and redo to a text component. Each edit its document reports goes into an UndoManager,
 * and runs of one-character changes of the same size are gathered into a nested UndoManager so
 * they undo as one step. The edit listener and the four action objects share lastLength,
 * pendingDelta and compoundEdit. The four actions differ only in direction: each closes any open
 * group, undoes or redoes, resyncs the length and refreshes the enabled state of the two exposed
 * actions.
 */
package syviDor;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

public class TextUndoSupport
{
    private javax.swing.text.JTextComponent textComponent;
    private UndoManager undoManager;

    private javax.swing.Action undoAction, redoAction;
    /**
     * lastLength is the document length after the last recorded edit, undo or redo. pendingDelta
     * is the length change of the last edit, and compoundEdit is the open group, or null when none
     * is open.
     */
    private int lastLength;
    private UndoManager compoundEdit;
    private int pendingDelta;
    
    public TextUndoSupport( JTextComponent inComponent )
    {
        textComponent = inComponent;
        
        // Create an undo manager
        undoManager = new UndoManager();
        
        // Create undo and redo actions
        undoAction = new AbstractAction()
        {
            private int direction = -1;
            
            public void finalize() throws Throwable { super.finalize(); }
            public void actionPerformed( ActionEvent event )
            {
				// Ending the open group lets the outer manager treat it as one finished edit.
				// Setting pendingDelta to 0 makes the next edit end and drop the old group.
				if( compoundEdit != null && compoundEdit.isInProgress() )
				{
                    // Finish the current edit grouping
                    compoundEdit.end();
                    pendingDelta = 0;
				}
				
				// direction is -1 for undo and 1 for redo. When there is nothing to undo or redo,
				// the toolkit beeps instead.
				if( direction == -1 && undoManager.canUndo() || direction == 1 && undoManager.canRedo() )
				{
					if( direction == -1 )
						undoManager.undo();
					else
						undoManager.redo();
					
					// Resyncing the length makes the next edit's delta measure against the
					// restored text.
					lastLength = textComponent.getDocument().getLength();
				}
				else
					Toolkit.getDefaultToolkit().beep();
				
				updateActions();
            }
        	
        };
        undoAction.setEnabled( false );
        
        redoAction = new AbstractAction()
        {
            private int direction = 1;
            
            public void finalize() throws Throwable { super.finalize(); }
            public void actionPerformed( ActionEvent event )
            {
				if( compoundEdit != null && compoundEdit.isInProgress() )
				{
                    // Finish the current edit grouping
                    compoundEdit.end();
                    pendingDelta = 0;
				}
				
				if( direction == -1 && undoManager.canUndo() || direction == 1 && undoManager.canRedo() )
				{
					if( direction == -1 )
						undoManager.undo();
					else
						undoManager.redo();
					
					lastLength = textComponent.getDocument().getLength();
				}
				else
					Toolkit.getDefaultToolkit().beep();
				
				updateActions();
            }
        	
        };
        redoAction.setEnabled( false );
        
        // The baseline is the text present at construction, so the first edit's delta is measured
        // from it.
        lastLength = inComponent.getDocument().getLength();
        pendingDelta = 0;
        
        // Add a listener to monitor text component's document
        inComponent.getDocument().addUndoableEditListener( new UndoableEditListener()
            {
                public void finalize() throws Throwable { super.finalize(); }
                public void undoableEditHappened( UndoableEditEvent event )
                {
                    // Close the current compound edit if this change differs in size from the previous one
                    int len = textComponent.getDocument().getLength();
                    int delta = len - lastLength;
                    // A group closes when the size change differs from the previous one. Typing
                    // "abc" gives deltas 1, 1, 1 in one group; a following backspace gives -1 and
                    // starts a new group. Pasting five characters gives 5, which closes the group
                    // and is recorded as its own entry.
                    if( compoundEdit != null && delta != pendingDelta )
                    {
                        compoundEdit.end();
                        compoundEdit = null;
                    }
                    
                    // Start a compound edit for single character changes
                    if( compoundEdit == null && Math.abs( delta ) == 1 )
                    {
                        // Create a new compound edit and register it with the undo manager
                        compoundEdit = new UndoManager();
                        // UndoManager keeps only 100 edits by default, so the limit is raised to
                        // let one group hold up to 10000 single-character edits.
                        compoundEdit.setLimit( 10000 );
                        // The group is registered before the edit itself. While it is still open
                        // and last in the outer manager, the addEdit below is absorbed into it
                        // instead of becoming a separate entry.
                        undoManager.addEdit( compoundEdit );
                    }
                    
                    // Remember the current length
                    lastLength = len;
                    pendingDelta = delta;
                    
                    undoManager.addEdit( event.getEdit() );
                    updateActions();
                }
            
            });
        
        // Setup keys
        KeyStroke ks = DialogHelper.menuShortcut( KeyEvent.VK_Z, 0 );
        inComponent.getInputMap( JComponent.WHEN_FOCUSED ).put( ks, "Undo" );
        
		inComponent.getActionMap().put( "Undo", new AbstractAction()
        {
            private int direction = -1;
            
            public void finalize() throws Throwable { super.finalize(); }
			public void actionPerformed( ActionEvent event )
			{
				if( compoundEdit != null && compoundEdit.isInProgress() )
				{
                    // Finish the current edit grouping
                    compoundEdit.end();
                    pendingDelta = 0;
				}
				
				if( direction == -1 && undoManager.canUndo() || direction == 1 && undoManager.canRedo() )
				{
					if( direction == -1 )
						undoManager.undo();
					else
						undoManager.redo();
					
					lastLength = textComponent.getDocument().getLength();
				}
				else
					Toolkit.getDefaultToolkit().beep();
				
				updateActions();
			}
        	
        } );
		
		KeyStroke rks;
		// Redo is Shift plus Z under the system look and feel and Y otherwise.
		if( DialogHelper.isSystemLookAndFeel() )
			rks = DialogHelper.menuShortcut( KeyEvent.VK_Z, java.awt.event.InputEvent.SHIFT_MASK );
		else
			rks = DialogHelper.menuShortcut( KeyEvent.VK_Y, 0 );
		
        inComponent.getInputMap( JComponent.WHEN_FOCUSED ).put( rks, "Redo" );
		inComponent.getActionMap().put( "Redo", new AbstractAction()
        {
            private int direction = 1;
            
            public void finalize() throws Throwable { super.finalize(); }
			public void actionPerformed( ActionEvent event )
			{
				if( compoundEdit != null && compoundEdit.isInProgress() )
				{
                    // Finish the current edit grouping
                    compoundEdit.end();
                    pendingDelta = 0;
				}
				
				if( direction == -1 && undoManager.canUndo() || direction == 1 && undoManager.canRedo() )
				{
					if( direction == -1 )
						undoManager.undo();
					else
						undoManager.redo();
					
					lastLength = textComponent.getDocument().getLength();
				}
				else
					Toolkit.getDefaultToolkit().beep();
				
				updateActions();
			}
        
        } );
		
	}
	
	public void finalize() throws Throwable { super.finalize(); }
	
	// Calculated Attributes
	/**
		Get the undo action for this text component.
	*/
	public javax.swing.Action getUndoAction() { return undoAction; }
    
	/**
		Get the redo action for this text component.
	*/
	public javax.swing.Action getRedoAction() { return redoAction; }
    
    // Methods
	/**
		Reset the undo manager.
	*/
	public void reset()
	{
		// Drops all history and any open group. Both actions are disabled directly since nothing
		// remains to undo or redo.
		undoManager.discardAllEdits();
		compoundEdit = null;
		pendingDelta = 0;
		undoAction.setEnabled( false );
		redoAction.setEnabled( false );
	}
	
    /**
		Enable or disable the undo and redo actions.
	*/
    private void updateActions()
	{
		// Undo and redo are offered only while the component is enabled and editable. The
		// key-bound actions are separate objects and are not enabled or disabled here.
		undoAction.setEnabled( textComponent.isEnabled() && textComponent.isEditable() && undoManager.canUndo() );
		redoAction.setEnabled( textComponent.isEnabled() && textComponent.isEditable() && undoManager.canRedo() );
	}



    /**
     * Static accessors that read and set the shared fields from outside an instance. Each setter
     * returns the value it assigned.
     */
    public static javax.swing.text.JTextComponent getTextComponent( TextUndoSupport obj ) {  return obj.textComponent;  }
    public static int getLastLength( TextUndoSupport obj ) {  return obj.lastLength;  }
    public static UndoManager getCompoundEdit( TextUndoSupport obj ) {  return obj.compoundEdit;  }
    public static int getPendingDelta( TextUndoSupport obj ) {  return obj.pendingDelta;  }
    public static UndoManager setCompoundEdit( TextUndoSupport obj, UndoManager x ) {  return obj.compoundEdit = x;  }
    public static UndoManager getUndoManager( TextUndoSupport obj ) {  return obj.undoManager;  }
    public static int setLastLength( TextUndoSupport obj, int x ) {  return obj.lastLength = x;  }
    public static int setPendingDelta( TextUndoSupport obj, int x ) {  return obj.pendingDelta = x;  }
    public static void refreshActions( TextUndoSupport obj ) {  obj.updateActions();  }
}
