package syviDor;

import java.awt.image.WritableRaster;

/**
	A complete set of objects that perform rendering tasks on a raster.
*/
public final class RasterBundle {
	/**
	 * All four renderers are created over the same raster, so anything drawn through one is
	 * visible to the others.
	 */
	private DiscRenderer first;
	private ShadedSphereRaster second;
	private AntialiasedShapeFiller third;
	private TextRenderer fourth;
	
	//==========================================================================
	// CONSTRUCTORS
	//==========================================================================

	/**
		Constructs the object initially.  Any rendering that it performs is to be written to the given <code>raster</code>.
	*/
	public RasterBundle(WritableRaster raster) {
		// The getters return these same instances for the life of the bundle; nothing replaces
		// them.
		first = new DiscRenderer(raster);
		second = new ShadedSphereRaster(raster);
		third = new AntialiasedShapeFiller(raster);
		fourth = new TextRenderer(raster);
	}
	
	//==========================================================================
	// OTHER METHODS
	//==========================================================================

	public void finalize() throws Throwable {
		super.finalize();
	}
		
	/** Returns a string representation of this instance, for debugging purposes only. */
	public String toString() {
		return this.getClass().getName();
	}
	
	//==========================================================================
	// ACCESSOR METHODS
	//==========================================================================	

	/** Returns the disc renderer. */
	public final DiscRenderer getFirst() { return first; }
	/** Returns the shaded sphere raster. */
	public final ShadedSphereRaster getSecond() { return second; }
	/** Returns the antialiased shape filler. */
	public final AntialiasedShapeFiller getThird() { return third; }
	/** Returns the text renderer. */
	public final TextRenderer getFourth() { return fourth; }
}
