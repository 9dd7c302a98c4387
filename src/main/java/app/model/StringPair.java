/*
 * Immutable pair of strings, a label and its value, both fixed at construction.
 */
package app.model;

public final class StringPair {
    /**
     * 成员
     */
    public final String label;
    public final String value;
    /**
     * 构造
     */
    public StringPair(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
