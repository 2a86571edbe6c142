/*
 * Stand-in for JavaFX 8's javafx.scene.layout.VBoxBuilder, which later JavaFX no longer has.
 * Only the members that FXMLDocumentController calls; build() returns the VBox so built.
 */
package javafx.scene.layout;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;

public class VBoxBuilder {

    private final VBox vbox = new VBox();

    public static VBoxBuilder create() {
        return new VBoxBuilder();
    }

    public VBoxBuilder children(Node... children) {
        vbox.getChildren().addAll(children);
        return this;
    }

    public VBoxBuilder alignment(Pos alignment) {
        vbox.setAlignment(alignment);
        return this;
    }

    public VBoxBuilder padding(Insets padding) {
        vbox.setPadding(padding);
        return this;
    }

    /**
     * Repeat calls share one VBox; JavaFX 8 built a new one.
     */
    public VBox build() {
        return vbox;
    }
}
