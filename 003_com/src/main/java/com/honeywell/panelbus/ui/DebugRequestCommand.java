/*
 * Lets the user send a debug request to the component behind the analyzer view's current value. It
 * reads the default parameter of BPanelbusNetwork.sendDebugRequest and opens an editor for it
 * through a static method of a class loaded by name. It then invokes the action with whatever
 * value the editor returns. Failures end in an error dialog, except that one exception class,
 * matched by name, reopens the editor. The class, method and lexicon keys all come from a static
 * string table.
 */
package com.honeywell.panelbus.ui;

import com.honeywell.panelbus.BPanelbusNetwork;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.baja.gx.BImage;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BIcon;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.ui.BAccelerator;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;

class DebugRequestCommand
    extends Command
{

    DebugRequestCommand(BPanelbusAnalyzerView view, BWidget widget)
    {
        super(widget,
                view.getLexicon().getText(strings[7]),
                BImage.make(BIcon.std(strings[8])),
                BAccelerator.DEFAULT,
                view.getLexicon().getText(strings[6]));
        this.view = view;
    }

    @Override
    public CommandArtifact doInvoke()
        throws Exception
    {

        // The flag is read once before the loop, so every pass uses the same value to decide
        // whether a retry happens.
        final boolean loopGuard = BPanelbusPointManager.loopGuard;

        BValue defDebugLevel;
        BFacets defFacets;
        BComponent debugLevel = view.getCurrentValue().asComponent();

        Action debugReq = BPanelbusNetwork.sendDebugRequest;


        defDebugLevel = debugLevel.getActionParameterDefault(debugReq);

        // When the action has no default parameter, no editor opens and the action is not invoked;
        // both branches return null.
        if ( defDebugLevel != null )
        {
            while(true)
            {
                // Facets and display name are read again on each pass, so a reopened editor gets
                // the slot's current facets and the dialog title stays in step.
                defFacets = debugLevel.getSlotFacets(debugReq);

                String inputsLabel = debugLevel.getDisplayName(debugReq, null);

                try
                {
                    // the argument is edited by a class that is loaded and called reflectively
                    Class cls = Sys.loadClass(strings[2], strings[5]);
                    // The looked-up method must be public and take a widget, a String label, a
                    // BObject and a Context in that order. Because invoke passes null as its
                    // target, the method must also be static. The slot facets are passed in the
                    // Context position.
                    Method meth = cls.getMethod(strings[4], new Class[] { BWidget.class, String.class, BObject.class, Context.class });
                    defDebugLevel = (BValue)meth.invoke(null, new Object[] { getShell(), inputsLabel, defDebugLevel, defFacets });

                    // A null return from the editor skips the action; in either case the break
                    // below ends the loop.
                    if( defDebugLevel != null )
                    {
                        debugLevel.invoke(debugReq, defDebugLevel);
                    }


                    break;

                }



                catch(Throwable e)
                {

                    Throwable tooltip;
                    // Exceptions thrown inside the reflectively called method arrive wrapped in
                    // InvocationTargetException. The cause is unwrapped so the dialog shows the
                    // real error and the class-name match tests that error rather than the
                    // wrapper.
                    if (e instanceof InvocationTargetException)
                    {
                        tooltip = ((InvocationTargetException) e).getTargetException();
                    }
                    else
                    {
                        tooltip = e;
                    }
                    String msg = UiLexicon.bajaui().getText(strings[0]);
                    // On a match the message adds the exception text after strings[1]. If the
                    // editor itself threw, defDebugLevel still holds the value it had before this
                    // pass; if the action invoke threw, it holds the edited value, so a retry
                    // reopens the editor with that value.
                    if (tooltip.getClass().getName().equals(strings[3]))
                    {
                        BDialog.error(getShell(), inputsLabel, msg + strings[1] + tooltip.getMessage(), tooltip);
                        // errors of this class open the editor again with the current argument
                        if (!loopGuard)
                        {
                            continue;
                        }
                    }
                    // Reached for any other exception, or for a matching one when loopGuard is
                    // set; it shows only the plain message and then leaves the loop.
                    BDialog.error(getShell(), inputsLabel, msg, tooltip);

                    break;
                }
            }

            // Every path through the loop returns null, so there is no artifact for undo.
            return null;
        }
        else
        {
            return null;
        }
    }



    final BPanelbusAnalyzerView view;

    private static final String[] strings;

    // decodes the encoded string table
    static
    {
        String[] encoded = { "", "", "", "", "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++)
        {
            char[] chars = encoded[n].toCharArray();
            int pos = 0;
            // Empty entries skip the loop, since the do-while would otherwise read chars[0] of an
            // empty array.
            if (chars.length > 0)
            do
            {
                int key;
                switch (pos % 5)
                {
                case 0:
                    key = 109;
                    break;

                case 1:
                    key = 37;
                    break;

                case 2:
                    key = 9;
                    break;

                case 3:
                    key = 110;
                    break;

                default:
                    key = 24;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while (pos < chars.length);
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

}
