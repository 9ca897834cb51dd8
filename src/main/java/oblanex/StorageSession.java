/*
 * Wraps one PackStorage; SwitchingProvider builds it for id 1.
 */
package oblanex;

public final class StorageSession {
  public final PackStorage storage;

  public StorageSession(PackStorage storage) {
    this.storage = storage;
  }
}
