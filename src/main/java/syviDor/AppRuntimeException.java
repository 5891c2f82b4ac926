/*
 * Declares an unchecked exception type with no fields or constructors of its own.
 */
package syviDor;

  public class AppRuntimeException extends RuntimeException {
  }
