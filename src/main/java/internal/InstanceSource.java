/*
 * Base of ComponentFactory; get returns whatever object the implementation supplies.
 */
package internal;

/** Supplies an instance. */
public interface InstanceSource {
  Object get();
}
