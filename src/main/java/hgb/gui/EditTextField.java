/*
 * A text field that selects all of its text whenever it gains focus. Every constructor chains to
 * the three-argument one, so each instance gets the focus listener.
 */
package hgb.gui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class EditTextField extends JTextField {

    private static final long serialVersionUID = 424781071;

     public EditTextField() {
         this("", 0);
     }

    public EditTextField(int columns) {
        this("", columns);
    }

    public EditTextField(String text) {
        this(text, 0);
    }

    public EditTextField(String text, int columns) {
        this(null, text, columns);
    }

    public EditTextField(Document doc, String text, int columns) {
        super(doc, text, columns);
        // The listener is registered inside the constructor, so any document or initial text
        // passed to super is already in place before the first focus event.
        this.addFocusListener(new FocusListener()  {
            @Override
            public void focusGained(FocusEvent e) {
                JTextField tf = null;
                if (e.getComponent() instanceof JTextField) {
                    tf = (JTextField)e.getComponent();
                }
                if (tf != null) {
                    // Setting the caret to 0 and then moving it to the end selects the full text;
                    // for "abc" the selection spans 0 to 3.
                    tf.setCaretPosition(0);
                    tf.moveCaretPosition(tf.getText().length());
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
    }
}
