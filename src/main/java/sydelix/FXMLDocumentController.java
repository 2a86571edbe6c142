/*
 * Encrypts or decrypts text line by line with PassTranformer, using the trimmed key from txtKey.
 * If the path field is blank, the input area is the source. Otherwise the file picked through
 * Browse is read, each line is transformed, the result is shown, and it can be saved. Browse
 * stores the chosen file in the shared file field and loads its text into the input area.
 * encryptDecrypt later reads that field. isString records which branch ran, so the error dialog
 * can say whether the string or the file input failed.
 */
package sydelix;

import com.viettel.security.PassTranformer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBoxBuilder;
import javafx.scene.text.Text;
import javafx.stage.FileChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;

public class FXMLDocumentController implements Initializable {

    private static final String ENCRYPT = "ENCRYPT";
    private static final String DECRYPT = "DECRYPT";
    /**
     * Set only by handleBrowseAction. The file branch of encryptDecrypt opens this field, whatever
     * text the path field now holds.
     */
    private File file;

    /**
     * Assigned at the start of each branch so the catch picks the matching message. If setInputKey
     * throws, neither branch has run, so the previous value is used (true at first).
     */
    private boolean isString = true;

    @FXML
    private Label label;

    @FXML
    private TextArea txtInput;

    @FXML
    private TextArea txtOutput;

    @FXML
    private TextField txtPathFile;

    @FXML
    private TextField txtKey;

    @FXML
    private TabPane tabInput;

    @FXML
    private void handleButtonAction(ActionEvent event) {
        System.out.println("You clicked me!");
        label.setText("Hello World!");
    }

    @FXML
    private void handleEncryptAction(ActionEvent event) {
        encryptDecrypt(ENCRYPT);

    }

    @FXML
    private void handleDecryptAction(ActionEvent event) {
        encryptDecrypt(DECRYPT);
    }

    @FXML
    private void handleBrowseAction(ActionEvent event) {
        // Declared outside the try so the finally block can close the reader even when reading
        // fails partway.
        BufferedReader bf = null;
        try {
            FileChooser fileChooser = new FileChooser();
            fileChooser.setTitle("Choose a file");
            File chosen = fileChooser.showOpenDialog(null);

            // A cancelled dialog returns null, which leaves file, the path field and the input
            // area unchanged.
            if (chosen != null) {
                file = chosen;
                txtPathFile.setText(file.getAbsolutePath());
                InputStream in = new FileInputStream(file);
                InputStreamReader instr = new InputStreamReader(in);
                bf = new BufferedReader(instr);

                String sCurrentLine;
                StringBuilder output = new StringBuilder();
                // readLine strips line endings, so each line gets "\n" back. An empty file gives
                // empty input text.
                while ((sCurrentLine = bf.readLine()) != null) {
                    output.append(sCurrentLine);
                    output.append("\n");
                }
                txtInput.setText(output.toString());
            }
        } catch (Exception e) {
            // By the time of any read failure, file and the path field already point at the new
            // choice.
            warning(false);
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }

    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {

    }

    /**
     * show() does not block, so the caller carries on while the dialog stays open. typeString true
     * selects the string message.
     */
    public void warning(boolean typeString) {
        Stage dialogStage = new Stage();
        dialogStage.initModality(Modality.WINDOW_MODAL);

        if (typeString) {
            dialogStage.setScene(new Scene(VBoxBuilder.create().
                    children(new Text("Input string invalid")).
                    alignment(Pos.CENTER).padding(new Insets(5)).build()));
        } else {
            dialogStage.setScene(new Scene(VBoxBuilder.create().
                    children(new Text("Input file invalid")).
                    alignment(Pos.CENTER).padding(new Insets(5)).build()));
        }

        dialogStage.show();
    }

    private void encryptDecrypt(String type) {
        BufferedReader bf = null;
        try {
            // The key is set once, before any line is transformed, so every line in this run uses
            // the same key.
            PassTranformer.setInputKey(txtKey.getText().trim());
            //input is string
            if ("".equals(txtPathFile.getText().trim())) {
                isString = true;
                StringBuilder output = new StringBuilder();
                // Leading and trailing blank lines are dropped, but not a line's own spaces; empty
                // input still yields one empty line to transform.
                String[] inputArr = txtInput.getText().replaceAll("^\\s*\n|\n\\s*$", "").split("\n");
                // For example, the input "a\nb" makes two calls, and the output becomes the two
                // results, each followed by "\n".
                for (String inputText : inputArr) {
                    if (type.equals(ENCRYPT)) {
                        output.append(PassTranformer.encrypt(inputText));
                    } else {
                        output.append(PassTranformer.decrypt(inputText));
                    }
                    output.append("\n");
                }
                txtOutput.setText(output.toString());
            } //input is file
            else {
                isString = false;
                // If no file was browsed, file is null here and this throws, ending in the file
                // warning.
                InputStream in = new FileInputStream(file);
                InputStreamReader instr = new InputStreamReader(in);
                bf = new BufferedReader(instr);

                String sCurrentLine;
                StringBuilder output = new StringBuilder();
                while ((sCurrentLine = bf.readLine()) != null) {
                    // Each line is transformed on its own, so input and output lines match one to
                    // one.
                    if (type.equals(ENCRYPT)) {
                        output.append(PassTranformer.encrypt(sCurrentLine)).append("\n");
                    } else {
                        output.append(PassTranformer.decrypt(sCurrentLine)).append("\n");
                    }
                }
                txtOutput.setText(output.toString());

                //save to file
                FileChooser fileChooser = new FileChooser();
                fileChooser.setTitle("Save to file");
                // Opening the file above already succeeded, so file is non-null here. The dialog
                // therefore starts in the source folder and suggests the source file's name.
                if (file != null) {
                    File existDirectory = file.getParentFile();
                    fileChooser.setInitialDirectory(existDirectory);
                }
                fileChooser.setInitialFileName(file.getName());
                File saveFile = fileChooser.showSaveDialog(null);
                // A cancelled save keeps the shown output.
                if (saveFile != null) {
                    // FileWriter replaces any existing content. The try-with-resources block
                    // closes the buffered writer, which flushes it and closes outputFile.
                    FileWriter outputFile = new FileWriter(saveFile.getAbsoluteFile());
                    try (BufferedWriter bufferedWriter = new BufferedWriter(outputFile)) {
                        bufferedWriter.write(output.toString());
                    }
                }
            }
        } catch (Exception ex) {
            // Failures in key setup, transforming, reading or saving all end here. The dialog
            // message depends on isString.
            ex.printStackTrace();
            warning(isString);
        } finally {
            try {
                if (bf != null) {
                    bf.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }

    }
}
