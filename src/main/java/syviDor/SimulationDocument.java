/*
 * Groups a simulation's four persisted parts with its file and a background StepThread. Reading
 * and writing go through the parts in a fixed order behind a version byte. The modified state is
 * the OR of the parts' flags, and setDirty pushes one value to all four. getProgress needs a prior
 * startCalculation, because calculator is null before it and after stopCalculation.
 */
package syviDor;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.IOException;

/**
    Model object representing a simulation document.
*/
public class SimulationDocument implements Persistable
{
	private File file;
                private SimulationModel parameters;
                private SimulationSettings bodies;
    private SettingsModel settings;
    private TextHost history;
    private StepThread calculator;
    
    public SimulationDocument()
    {
                        // Initialize attributes
                        this.parameters = new SimulationModel();
                        this.bodies = new SimulationSettings();
        this.settings = new SettingsModel();
        this.history = new TextHost();
	}
    
    /**
     * The parts are created first because readFrom fills existing objects. file stays null until
     * setFile is called.
     */
    public SimulationDocument( DataInput in ) throws IOException
    {
		// Initialize attributes
		this.parameters = new SimulationModel();
		this.bodies = new SimulationSettings();
        this.settings = new SettingsModel();
        this.history = new TextHost();
        
        // Read in the contents
		this.readFrom( in );
	}
    
    // Object
    public void finalize() throws Throwable { super.finalize(); }
    /**
     * The null check keeps getFileName, which needs a file, from being reached.
     */
    public String toString() { return this.getClass().getName() + ": " + ( file == null ? null : this.getFileName() ); }
    
    // Persistable
    public void readFrom( DataInput in ) throws IOException
    {
		int version = in.readByte();
		// The parts are read in the same order writeTo writes them.
		if( version == 0x03 )
		{
			parameters.readFrom( in );
			bodies.readFrom( in );
            settings.readFrom( in );
            history.readFrom( in );
		}
		else
			throw new FormatException();
    }
    
    public void writeTo( DataOutput out ) throws IOException
    {
		out.writeByte( 0x03 );		// File Format Version
		parameters.writeTo( out );
		bodies.writeTo( out );
        settings.writeTo( out );
        history.writeTo( out );
    }
    
    // Calculated Attributes
    public File getFile() { return file; }
    
    public String getFileName()
    {
		// The last four characters are removed without being checked, so "orbit.ast" gives
		// "orbit". A name shorter than four characters throws.
		String s = file.getName();
		return s.substring( 0, s.length() - ".ast".length() );
	}
	
	public SimulationModel getParameters() { return parameters; }
                public SimulationSettings getBodies() {  return bodies;  }
    public SettingsModel getSettings() { return settings; }
    public TextHost getHistory() { return history; }
                                              
    public boolean isModified() { return parameters.isDirty() || bodies.isEnabled() || settings.isEnabled() || history.isModified(); }
    
    // Methods
    public void setFile( File newFile )
    {
		file = newFile;
	}
	
	public void setDirty( boolean isDirty )
	{
		parameters.setDirty( isDirty );
                                bodies.setEnabled( isDirty );
		settings.setEnabled( isDirty );
                                history.setModified( isDirty );
	}
	
                public void startCalculation( double time )
                {
                                // Each call replaces the previous thread reference with a newly
                                // started thread.
                                calculator = new StepThread( parameters, bodies, time );
                                calculator.start();
                }
                
                public void stopCalculation()
                {
                                // After this, isCalculating returns false, and getProgress must
                                // not be called until the next start.
                                bodies.getModel().reset();
                                calculator = null;
                }
                
                public boolean isCalculating() {  return calculator != null && calculator.isAlive();  }
                public double getProgress() {  return calculator.getDuration();  }
}
