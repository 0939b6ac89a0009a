/*
 * Wraps one text value in a public, mutable field.
 */
package app.model;

public class Label {

    public String label;

    public Label(String label) {
        this.label = label;
    }
}
