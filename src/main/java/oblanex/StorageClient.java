/*
 * Wraps one PackStorage; SwitchingProvider builds it for id 0.
 */
package oblanex;

public final class StorageClient {
  public final PackStorage storage;

  public StorageClient(PackStorage storage) {
    this.storage = storage;
  }
}
