/*
 * A toggle command that passes its selected state on to the analyzer view. Each call to
 * setSelected updates the toggle's own state through the superclass, then hands the same flag to
 * BPanelbusAnalyzerView.setRegisterFailed for the view captured at construction. The label, icon
 * and description come from the view's lexicon and a standard icon, keyed by a static string table
 * built once when the class loads.
 */
package com.honeywell.panelbus.ui;

import javax.baja.gx.BImage;
import javax.baja.sys.BIcon;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;

class CaptureToggleCommand
    extends ToggleCommand
{

    /**
     * The label key is strings[2], the icon name strings[0] and the description key strings[1].
     * All three are read here, which works because the static initializer has filled the table
     * before any instance can be built.
     */
    CaptureToggleCommand(BPanelbusAnalyzerView analyzer, BWidget w)
    {
      super(w,
            analyzer.getLexicon().getText(strings[2]),
            BImage.make(BIcon.std(strings[0])),
            BAccelerator.DEFAULT,
            analyzer.getLexicon().getText(strings[1]));
      this.view = analyzer;
    }


    @Override
    public synchronized void setSelected(boolean flag)
    {
        // The superclass state is updated first and the view then receives the same flag, so the
        // toggle and the view are handed one value per call.
        super.setSelected(flag);
        BPanelbusAnalyzerView.setRegisterFailed(view, flag);
    }



    private static final String[] strings;

    // decodes the encoded string table
    static
    {
        String[] encoded = { "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // This guard skips empty strings; without it the do-while would run once and read
            // chars[0] of an empty array, throwing during class initialization.
            if (chars.length > 0)
            do
            {
                int key;
                // The key cycles with a period of five: position 7 gives 7 % 5 = 2 and so uses the
                // third key, and position 10 wraps back to the first.
                switch (pos % 5)
                {
                case 0:
                    key = 120;
                    break;

                case 1:
                    key = 85;
                    break;

                case 2:
                    key = 101;
                    break;

                case 3:
                    key = 100;
                    break;

                default:
                    key = 50;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            // Interning makes equal decoded strings share one instance.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    final BPanelbusAnalyzerView view;
}
