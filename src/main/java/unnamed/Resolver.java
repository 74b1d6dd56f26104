package unnamed;

public interface Resolver {

  /**
   * Produces a ra0 for the given entry and client.
   */
  ra0 resolve(yl1 entry, ul1 client);
}
