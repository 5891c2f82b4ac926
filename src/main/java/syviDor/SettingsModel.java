/*
 * Holds four integer settings and an enabled flag, and notifies registered ViewStateListener
 * objects of each real change with a code naming the field. It persists itself as a version byte
 * followed by the fields. Every numeric setter that changes a value also turns enabled on.
 * SimulationDocument reads enabled as part of its modified state and sets it through setDirty.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.EventObject;

import javax.swing.event.EventListenerList;

public final class SettingsModel implements Persistable
{
    private int scale, stepCount, offset, limit;
    private boolean enabled;
    
    public EventListenerList listeners = new EventListenerList();
    
    // Construction
    public SettingsModel()
    {
        // Initialize attributes
        scale = 1;
        stepCount = 1;
        offset = 0;
        limit = 1000;
        enabled = false;
    }
    
    // Object
    public void finalize() throws Throwable { super.finalize(); }
    public String toString() { return this.getClass().getName(); }
    
    // Persistable
    public void readFrom( DataInput in ) throws IOException
    {
		// Values go through the setters, so loading fires a change for each value that differs
		// from the current one and may turn enabled on. Because enabled is read last, the stored
		// flag is what remains: a stored scale of 3 over the default 1 fires codes 0 and 4, then a
		// stored false fires 4 again. Any version other than 2 fails before any field is read.
		int version = in.readByte();
		if( version == 2 )
		{
			setScale( in.readInt() );
			setStepCount( in.readInt() );
			setOffset( in.readInt() );
			setLimit( in.readInt() );
			setEnabled( in.readBoolean() );
		}
		else
			throw new FormatException();
    }
    
    public void writeTo( DataOutput out ) throws IOException
    {
		// The field order here must match readFrom.
		out.writeByte( 0x02 );		// File Format Version
        out.writeInt( scale );
        out.writeInt( stepCount );
        out.writeInt( offset );
        out.writeInt( limit );
        out.writeBoolean( enabled );
    }
    
    // Methods
    public boolean isEnabled() { return enabled; }
    
    public void setScale( int scale )
    {
        if( this.scale != scale )
        {
            this.scale = scale;
            // The change codes are 0 for scale, 1 for stepCount, 2 for offset, 3 for limit and 4
            // for enabled.
            fireChange( 0 );
            setEnabled( true );
        }
    }
    
    public void setStepCount( int stepCount )
    {
        if( this.stepCount != stepCount )
        {
            this.stepCount = stepCount;
            fireChange( 1 );
            setEnabled( true );
        }
    }
    
    public void setOffset( int offset )
    {
        if( this.offset != offset )
        {
            this.offset = offset;
            fireChange( 2 );
            setEnabled( true );
        }
    }
    
    public void setLimit( int limit )
    {
        if( this.limit != limit )
        {
            this.limit = limit;
            fireChange( 3 );
            setEnabled( true );
        }
    }
    
    public void setEnabled( boolean enabled )
    {
        if( this.enabled != enabled )
        {
            this.enabled = enabled;
            fireChange( 4 );
        }
    }
    
    public void addChangeListener( ViewStateListener listener )
    {
        listeners.add( ViewStateListener.class, listener );
    }
    public void removeChangeListener( ViewStateListener listener )
    {
        listeners.remove( ViewStateListener.class, listener );
    }
    
    public void fireChange( final int recipient )
    {
        // Notify listeners
        Object[] listenerList = listeners.getListenerList();
        StateEvent event = null;
        // The array holds class and listener pairs, so the loop steps by two from the end and
        // notifies the most recently added listener first. One event is created, and only once a
        // matching listener is found; all listeners share it.
        for( int i = listenerList.length - 2; i >= 0; i -= 2 )
        {
            if( listenerList[ i ] == ViewStateListener.class )
            {
                if( event == null )
                    // Create the event object
                    event = new StateEvent( this, recipient );
                ( (ViewStateListener)listenerList[ i + 1 ] ).stateChanged( event );
                
            }
        
        }
        
    }
}
