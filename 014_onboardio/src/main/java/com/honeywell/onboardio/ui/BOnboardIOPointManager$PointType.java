/*
 * Provides a type column whose header text is looked up in the point manager's lexicon under a key
 * built once at class load.
 */
package com.honeywell.onboardio.ui;

import javax.baja.workbench.mgr.MgrColumn;

public class BOnboardIOPointManager$PointType extends MgrColumn.Type
{

    public String getDisplayName()
    {
        return BOnboardIOPointManager.getLexicon().getText(lexiconKey);
    }

    // Reverses the XOR encoding of the lexicon key.
    private static String decode(String s)
    {
        // Each character is XORed with a key taken from a five-value cycle by its index mod 5, so
        // index 7 uses the case 2 key. The result is interned, so equal keys share one String.
        char ac[] = s.toCharArray();
        for(int i = 0; i < ac.length; i++)
        {
            int key;
            switch(i % 5)
            {
            case 0:
                key = 49;
                break;
            case 1:
                key = 64;
                break;
            case 2:
                key = 31;
                break;
            case 3:
                key = 17;
                break;
            default:
                key = 38;
                break;
            }
            ac[i] = (char)(ac[i] ^ key);
        }
        return new String(ac).intern();
    }

    private static final String lexiconKey = decode("");
}
