/*
 * Wraps Android text-to-speech: the constructor creates the engine on the application context,
 * StartSpeak speaks text passed through Utils.getSpeech, and release shuts the engine down so ini
 * can later build a new one.
 */
package za.co.melsania.genesissystems.control;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

public class SpeechUtil {

    Context context;
    TextToSpeech myVoice;

    public SpeechUtil(Context context) {
        try {
            ini(context);
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    /**
     * Only checks that both fields are set; it does not wait for the engine's onInit callback to
     * finish.
     */
    public boolean IsReady()
    {
        return (context != null && myVoice != null);
    }

    public void StartSpeak(String message)
    {
        try {
            if(myVoice!=null) {
                String Text = Utils.getSpeech(message);
                // QUEUE_FLUSH drops anything still queued or speaking, so each new message
                // interrupts the previous one.
                myVoice.speak(Text, TextToSpeech.QUEUE_FLUSH, null, null);
            }
        }catch (Exception e){
            e.fillInStackTrace();
        }
    }

    public void ini(Context context)
    {
        // Makes repeated calls a no-op while an engine already exists.
        if(myVoice==null) {
            try {
                this.context = context.getApplicationContext();
                myVoice = new TextToSpeech(this.context, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The UK locale is applied only when initialization did not report ERROR;
                        // otherwise the engine keeps its default language.
                        if (status != TextToSpeech.ERROR) {
                            myVoice.setLanguage(Locale.UK);
                        }
                    }
                });
            } catch (Exception e) {
                e.fillInStackTrace();
            }
        }
    }

    public void release() {
        try {
            if (myVoice != null) {
                myVoice.stop();
                myVoice.shutdown();
                // Clearing the field lets a later ini call create a fresh engine.
                myVoice = null;
            }
        } catch (Exception e) {
            e.fillInStackTrace();
            myVoice = null;
        }
    }
}
