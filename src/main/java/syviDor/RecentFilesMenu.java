/*
 * Keeps a run of menu items for recent files inside a given JMenu, starting at baseIndex.
 * rebuildMenu removes the items it added last time and re-reads the list from
 * an.INSTANCE.getRecentFiles(). It then inserts one item per remaining file, with labels made
 * distinct by adding parent directories or, failing that, full paths, followed by a separator and
 * an optional clear item. Every file item stores its list index as its action command. The shared
 * openListener turns that index back into a file and opens it or reuses the open document.
 */
package syviDor;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

/**
    Abstraction of the recently opened files dynamic menu.
*/
public class RecentFilesMenu
{
	/**
	 * These are the components this object inserted, in menu order. Only these are removed on
	 * rebuild, so other entries in the menu stay in place.
	 */
	private JMenu menu;
	private int baseIndex;
	private boolean showClearItem = false;
	
	private List items = new ArrayList();
    
    private java.awt.event.ActionListener openListener = new java.awt.event.ActionListener()
	{
		public void actionPerformed( java.awt.event.ActionEvent event )
		{
			int n;
			// The command is the item's index into the recent-files list as it stood when the menu
			// was built. A command that is not a number means the event did not come from an item
			// built here.
			try { n = Integer.parseInt( event.getActionCommand() ); }
			catch( NumberFormatException x )
			{
				throw new InternalError();
			}
			
			File file = an.INSTANCE.getRecentFiles().getFile( n );
			SimDocument simDoc = an.INSTANCE.findDocument( file );
			// An already open document is not loaded again; only its frames are cleared. A read
			// failure shows an error and adds nothing.
			if( simDoc == null )
			{
				try
				{
					simDoc = new SimDocument( file );
					an.INSTANCE.addDocument( simDoc );
				}
				catch( IOException x )
				{
					MessageDialogs.showError( Strings.messageString( "FileReadError" ) );
				}
			}
			else
				simDoc.clearFrames();
		}
	};

	/**
		Create a recent files menu.
	*/
	public RecentFilesMenu( JMenu menu, int baseIndex )
	{
		this( menu, baseIndex, false );
	}
	
	/**
		Create a recent files menu.
	*/
	public RecentFilesMenu( JMenu menu, int baseIndex, boolean showClearItem )
	{
		// Initialize attributes
		this.menu = menu;
		this.baseIndex = baseIndex;
		this.showClearItem = showClearItem;
	}
	
	// Object
	public void finalize() throws Throwable { super.finalize(); }
	public String toString() { return this.getClass().getName(); }
	
	// Methods
	public void rebuildMenu()
	{
		// Clear the menu
		if( items.size() > 0 )
		{
			for( int i = 0; i < items.size(); i++ )
				menu.remove( (Component)items.get( i ) );
				
			items.clear();
		}
		
		// Build the menu
		RecentFiles rf = an.INSTANCE.getRecentFiles();
		// Missing files are dropped before counting, so the indices written into the action
		// commands match positions in the list.
		rf.removeMissing();
		
		int recentCount = rf.size();
		if( recentCount > 0 )
		{
			// Labels start at depth 0, the bare file name. depths records how many parent
			// directories each label carries.
			String[] names = new String[ recentCount ];
			int[] depths = new int[ recentCount ];
			for( int i = 0; i < recentCount; i++ )
				names[ i ] = formatName( rf.getFile( i ), depths[ i ] );
				
			// Repeats until all names differ. Each pass adds one more parent directory to every
			// entry that still clashes. For example, /r/x/orbit.ast and /r/y/orbit.ast become
			// "orbit - /x" and "orbit - /y". Names that no parent directory tells apart get the
			// full path, e.g. /d/orbit and /d/orbit.ast.
			boolean fullPaths = false;
			while( true )
			{
				// added stays true only when no two labels match, and that is the pass that builds
				// the items and leaves the loop.
				boolean added = true;
				boolean[] changed = new boolean[ recentCount ];
				
				for( int i = 0; i < recentCount; i++ )
					for( int j = i + 1; j < recentCount; j++ )
						if( names[ i ].equals( names[ j ] ) && !fullPaths )
						{
							changed[ i ] = true;
							changed[ j ] = true;
							added = false;
						}
						
				if( added )
				{
					for( int i = 0; i < recentCount; i++ )
					{
						JMenuItem item = new JMenuItem( names[ i ] );
                        
                        // Numbers and digit mnemonics are added only under the cross-platform look
                        // and feel. Items 1 to 9 use keys 1 to 9 and item 10 uses 0; later items
                        // get a number but no mnemonic.
                        if( DialogHelper.isCrossPlatformLookAndFeel() )
                        {
                            switch( i + 1 )
                            {
                                case 1: item.setText( 1 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_1 );  break;
                                case 2: item.setText( 2 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_2 );  break;
                                case 3: item.setText( 3 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_3 );  break;
                                case 4: item.setText( 4 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_4 );  break;
                                case 5: item.setText( 5 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_5 );  break;
                                case 6: item.setText( 6 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_6 );  break;
                                case 7: item.setText( 7 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_7 );  break;
                                case 8: item.setText( 8 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_8 );  break;
                                case 9: item.setText( 9 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_9 );  break;
                                case 10: item.setText( 10 + " " + item.getText() );  item.setMnemonic( java.awt.event.KeyEvent.VK_0 );  break;
                                default: item.setText( ( i + 1 ) + " " + item.getText() );  break;
                            }
                        }
                        item.setIcon( DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon( "OpenRecent+Simulation" ) : null );
						item.setActionCommand( Integer.toString( i ) );
                        
						item.addActionListener( openListener );
						
						addItem( item );
					}
					break;
				}
				else
				{
					// Increase the directory level
					fullPaths = true;
					for( int i = 0; i < recentCount; i++ )
					{
						if( changed[ i ] )
						{
							depths[ i ]++;
							String name = formatName( rf.getFile( i ), depths[ i ] );
							// fullPaths stays true only if every clashing label came out
							// unchanged. That happens once its depth reaches past the topmost
							// parent, so further levels cannot separate it.
							fullPaths = fullPaths && name.equals( names[ i ] );
							names[ i ] = name;
						}
					}
					if( fullPaths )
						for( int i = 0; i < recentCount; i++ )
							if( changed[ i ] )
								names[ i ] = rf.getFile( i ).getPath();
				}
			}
			
			// The separator appears only when at least one file is listed.
			addItem( new JSeparator() );
		}
		
		if( showClearItem )
		{
			// Build the clear menu item
			JMenuItem item = new JMenuItem()
			{
				{
					setText( Strings.controlString( "OpenRecent+ClearMenu+Name" ) );
					setIcon( DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon( "OpenRecent+ClearMenu" ) : null );
                    
		            if( DialogHelper.isCrossPlatformLookAndFeel() )
					    setMnemonic( DialogHelper.keyCodeFor( Strings.controlString( "OpenRecent+ClearMenu+Mnemonic" ) ) );
					
					addActionListener( new java.awt.event.ActionListener()
					{
						public void actionPerformed( java.awt.event.ActionEvent event )
						{
							an.INSTANCE.getRecentFiles().clear();
						}
					} );
				}
				
				// Object
				public void finalize() throws Throwable { super.finalize(); }
			};
			item.setIcon( DisplaySettings.instance.isShowMenuIcons() ? MenuIcons.getIcon( "OpenRecent+ClearMenu" ) : null );
			// The item is disabled when there are no recent files. Its listener empties the list
			// and does not itself touch these menu items.
			item.setEnabled( recentCount > 0 );
			addItem( item );
		}
	}
	
	private String formatName( File file, int depth )
	{
		String s = file.getName();
		// Strip off the extension
		int p = s.lastIndexOf( ".ast" );
		if( p >= 0 )
			s = s.substring( 0, p );
			
		if( depth > 0 )
		{
			String path = "";
			File dir = file.getParentFile();
            
			for( int i = 0; i < depth && dir != null; i++, dir = dir.getParentFile() )
				path = File.separator + dir.getName() + path;
               
			// For /r/x/orbit.ast at depth 1, the loop yields "/x" and stops with /r still above,
			// so the result is "orbit - .../x". Depth 2 gives "orbit - .../r/x".
			if( dir != null )
				path = "..." + path;
			
			s = s + " - " + path;
		}
		
		return s;
	}
	
	private void addItem( Component comp )
	{
		// Inserting at baseIndex plus the current count keeps the items in build order directly
		// after the base position.
		menu.add( comp, baseIndex + items.size() );
		items.add( comp );
	}
}
