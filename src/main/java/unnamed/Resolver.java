package unnamed;

public interface Resolver {

  /**
   * Produces a Resolution for the given entry and client.
   */
  Resolution resolve(Entry entry, Client client);
}
