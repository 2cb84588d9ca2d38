// Stand-in for Minecraft 1.21.11's Component (net.minecraft.network.chat): a chat message; here plain
// text only.
package net.minecraft.network.chat;

public class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    /** The message's text as shown. */
    public String getString() {
        return text;
    }
}
