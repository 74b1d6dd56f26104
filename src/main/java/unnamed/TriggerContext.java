/*
 * Has no members; Trigger.fire takes one as its only argument.
 */
package unnamed;

public final class TriggerContext {
}
