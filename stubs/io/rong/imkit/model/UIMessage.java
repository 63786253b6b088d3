// Stand-in for RongCloud IMKit (io.rong.imkit.model.UIMessage), not served by the registry.
package io.rong.imkit.model;

/** One message as the conversation screen holds it while showing it. */
public class UIMessage {
}
