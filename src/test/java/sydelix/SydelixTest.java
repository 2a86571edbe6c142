/*
 * Drives the real Sydelix window from JUnit. The toolkit starts once, and the app's scene is built
 * on the FX thread. Each test then fills fields and fires buttons inside onFx while the test
 * thread waits for the result. Warnings are found by scanning the other open windows for a
 * message. One test checks the standard output of NewClass.main instead.
 */
package sydelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.FutureTask;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputControl;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import test.NewClass;

public class SydelixTest {

    /**
     * Set once and shared, so field text carries over between tests; each test therefore sets the
     * fields it depends on.
     */
    private static Scene scene;

    @BeforeAll
    static void start() throws Exception {
        // Platform.startup may run only once per JVM, which is why it sits in the static BeforeAll
        // method.
        Platform.startup(() -> { });
        scene = onFx(() -> {
            Stage stage = new Stage();
            new Sydelix().start(stage);
            return stage.getScene();
        });
    }

    @Test
    void encryptThenDecryptTextGivesTheLinesBack() throws Exception {
        String[] cipher = onFx(() -> {
            text("#txtPathFile").setText("");
            text("#txtKey").setText("secret");
            text("#txtInput").setText("first\nsecond");
            button("Encrypt").fire();
            return text("#txtOutput").getText().split("\n");
        });
        // The output holds one ciphertext line for each input line.
        assertEquals(2, cipher.length);
        assertNotEquals("first", cipher[0]);
        // Decrypt output ends each line with a newline, so the two lines come back as
        // "first\nsecond\n".
        assertEquals("first\nsecond\n", onFx(() -> {
            text("#txtInput").setText(String.join("\n", cipher));
            button("Decrypt").fire();
            return text("#txtOutput").getText();
        }));
    }

    @Test
    void decryptingNoCiphertextWarnsOfTheString() throws Exception {
        assertTrue(onFx(() -> {
            text("#txtPathFile").setText("");
            text("#txtKey").setText("secret");
            text("#txtInput").setText("not a ciphertext");
            button("Decrypt").fire();
            return closeWarning("Input string invalid");
        }));
    }

    @Test
    void typedPathWithoutBrowsingWarnsOfTheFile() throws Exception {
        assertTrue(onFx(() -> {
            text("#txtPathFile").setText("/tmp/passwords.txt");
            button("Encrypt").fire();
            // Cleared so this path does not leak into later tests.
            text("#txtPathFile").setText("");
            return closeWarning("Input file invalid");
        }));
    }

    @Test
    void clickMeSaysHello() throws Exception {
        assertEquals("Hello World!", onFx(() -> {
            button("Click Me!").fire();
            return ((Label) scene.lookup("#label")).getText();
        }));
    }

    @Test
    void newClassPrintsTheCiphertextThenTheSample() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            NewClass.main(new String[0]);
        } finally {
            System.setOut(console);
        }
        // \R matches any line break, so output that uses \r\n still splits into lines.
        String[] lines = out.toString().split("\\R");
        assertEquals(2, lines.length);
        assertNotEquals("asd", lines[0]);
        assertEquals("asd", lines[1]);
    }

    private static TextInputControl text(String id) {
        return (TextInputControl) scene.lookup(id);
    }

    private static Button button(String label) {
        // The button is matched by its visible label; orElseThrow fails the test if no button has
        // that text.
        return (Button) scene.getRoot().lookupAll(".button").stream()
                .filter(node -> label.equals(((Button) node).getText())).findFirst().orElseThrow();
    }

    private static boolean closeWarning(String message) {
        boolean shown = false;
        // The list is copied first, because closing a stage removes it from the live window list.
        for (Window window : Window.getWindows().toArray(new Window[0])) {
            // Every extra window is closed even when it lacks the message, so no dialog lingers
            // into the next test.
            if (window != scene.getWindow()) {
                shown |= window.getScene().getRoot().lookupAll("Text").stream()
                        .anyMatch(node -> message.equals(((Text) node).getText()));
                ((Stage) window).close();
            }
        }
        return shown;
    }

    private interface FxCall<T> {
        T call() throws Exception;
    }

    private static <T> T onFx(FxCall<T> call) throws Exception {
        // task.get blocks the test thread until the FX thread has run the call, and rethrows any
        // failure wrapped in ExecutionException.
        FutureTask<T> task = new FutureTask<>(call::call);
        Platform.runLater(task);
        return task.get();
    }
}
