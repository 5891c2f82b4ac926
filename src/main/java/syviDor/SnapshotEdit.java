package syviDor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * SnapshotEdit provides undo/redo support by keeping a serialized snapshot of
 * the model in a temporary file and swapping it with the current state.
 */

public class SnapshotEdit extends AbstractUndoableEdit {

  // ----------------------------------------------------------------------
  // FIELDS
  // ----------------------------------------------------------------------

  /**
   * the object which is to have its edits undone and redone
   */
  private Persistable model;

  /**
   * the textual name to display to the user for this edit
   */
  private String presentationName;

  /**
   * will contain a serialized view of the state each time the edit is swapped
   */
  private File tempFile;

  // ----------------------------------------------------------------------
  // CONSTRUCTORS
  // ----------------------------------------------------------------------

  /**
   * Constructor for the SnapshotEdit object
   *
   * @param model               the model to have operations undone and redone
   * @param presentationName    the name to advertise to the user
   */
  public SnapshotEdit(Persistable model, String presentationName) {
    this.model = model;
    this.presentationName = presentationName;

    try {
      // The snapshot taken here is what the first undo restores, so the edit must be built before
      // the change is applied.
      tempFile = File.createTempFile("ast", null);
      // The file is removed at JVM exit, not when the edit is discarded.
      tempFile.deleteOnExit();
      writeBytesToFile(serializeModel());
    } catch (IOException e) {
      // I/O failures are only printed; no exception reaches the caller.
      System.err.println(e.getMessage());
    }
  }

  /**
   * Called before this object is released for garbage collection.
   */
  public void finalize() throws Throwable {
    super.finalize();
  }

  /**
   * Converts the SnapshotEdit object to its textual representation
   *
   * @return the default conversion to String
   */
  public String toString() {
    return this.getClass().getName();
  }

  // ----------------------------------------------------------------------
  // PUBLIC GETTERS AND SETTERS
  // ----------------------------------------------------------------------

  /**
   * Redo by swapping in the stored state
   */
  public void redo() {
    // super.redo throws CannotRedoException before any state is touched when redo is not allowed.
    super.redo();

    try {
      swapState();
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
  }

  /**
   * Undo by swapping in the stored state
   */
  public void undo() {
    super.undo();

    try {
      swapState();
    } catch (IOException e) {
      System.err.println(e.getMessage());
    }
  }

  /**
   * The human-readable name of the kind of edit
   *
   * @return the Presentation Name of this edit step
   */
  public String getPresentationName() {
    return presentationName;
  }

  // ----------------------------------------------------------------------
  // PRIVATE METHODS
  // ----------------------------------------------------------------------

  /**
   * Read current state into byte array and swap with one on disk
   *
   * @exception IOException      if an I/O problem occurs
   */
  private void swapState() throws IOException {
    // The current state is captured in memory first. Writing the file before loading would
    // overwrite the snapshot that is about to be restored.
    byte[] sTemp = serializeModel();
    loadModelFromFile();
    writeBytesToFile(sTemp);
  }

  /**
   * Load the model state from the temporary file
   *
   * @exception IOException      if an I/O problem occurs
   */
  private void loadModelFromFile() throws IOException {
    FileInputStream fIn = new FileInputStream(tempFile);
    BufferedInputStream bIn = new BufferedInputStream(fIn);
    DataInputStream oIn = new DataInputStream(bIn);

	// Read it back
	try {
	  model.readFrom(oIn);
	} finally {
	  // Closing the outer stream also closes the buffered and file streams.
	  oIn.close();
	}
  }

  /**
   * Writes a serialized version of the model to a byte array.
   *
   * @return the serialized byte array of the model
   * @exception IOException      if an I/O problem occurs
   */
  private byte[] serializeModel() throws IOException {

    ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
    DataOutputStream oOut = new DataOutputStream(byteArray);

	// Serialize and close
	model.writeTo(oOut);
	// The flush ensures every byte is in the array before toByteArray.
	oOut.flush();
	oOut.close();

    return byteArray.toByteArray();
  }


  /**
   * Write the specified bytes to the temporary file of this object
   *
   * @param bytes the bytes to record to disk
   * @exception IOException      if an I/O problem occurs
   */
  private void writeBytesToFile(byte[] bytes) throws IOException {
	  FileOutputStream fOut = new FileOutputStream(tempFile);
	  BufferedOutputStream bufOut = new BufferedOutputStream(fOut);
	  DataOutputStream oOut = new DataOutputStream(bufOut);

    // Write the bytes
    try {
      oOut.write(bytes);
      oOut.flush();
    } finally {
      // Closing flushes the buffer and releases the file, so a later read sees the complete
      // snapshot.
      oOut.close();
    }
  }

}
