/*
 * Runs one control-surface script with Rhino against a document. run evaluates the script with
 * this host bound to the global name host, calls the script's init, connects the sections created
 * so far and processes queued work until none is left. It then calls exit, runs the document work
 * that exit left behind and disconnects the sections. Work comes from two queues: exec adds
 * document-side Runnables and post adds script callbacks, and work always empties the document
 * queue before taking the next callback. mIsControlSurfaceThread is true while script code runs
 * and false while document work runs.
 */
package unnamed;

import com.drarovan.base.control_surface.ControlSurfaceException;
import com.drarovan.flt.control_surface.intention.sections.ApplicationSection;
import com.drarovan.flt.control_surface.intention.sections.ArrangerSection;
import com.drarovan.flt.control_surface.intention.sections.TrackBankSection;
import com.drarovan.flt.control_surface.intention.sections.TransportSection;
import com.drarovan.flt.control_surface.intention.sections.UserControlSection;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.mozilla.javascript.Callable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class ControlSurfaceHost {
    private final Document mDocument;
    private final File mScriptFile;
    private final List<IntentionGroup> mSections = new ArrayList<>();
    private final Deque<Runnable> mDocumentQueue = new ArrayDeque<>();
    private final Deque<Runnable> mScriptQueue = new ArrayDeque<>();
    private boolean mIsControlSurfaceThread;
    private ScriptScope mScope;

    public ControlSurfaceHost(Document document, File scriptFile) {
        mDocument = document;
        mScriptFile = scriptFile;
    }

    public void run() throws IOException {
        // Context.enter is matched by Context.exit in finally, and call relies on this context
        // being current.
        Context cx = Context.enter();
        try (Reader reader = new FileReader(mScriptFile)) {
            cx.setLanguageVersion(Context.VERSION_ES6);
            Scriptable scope = cx.initStandardObjects();
            ScriptableObject.putProperty(scope, "host", Context.javaToJS(this, scope));
            mScope = new ScriptScope(scope);
            mIsControlSurfaceThread = true;
            cx.evaluateReader(scope, reader, mScriptFile.getName(), 1, null);
            // init and exit are optional, because callScriptFunction skips names that are not
            // functions.
            callScriptFunction("init");
            mIsControlSurfaceThread = false;
            // Sections are created by the script during evaluation or init, so they can only be
            // connected afterwards.
            for (IntentionGroup section : mSections) {
                section.connectToDocument(mDocument, mScope);
            }
            work();
            callScriptFunction("exit");
            mIsControlSurfaceThread = false;
            // Only the document queue is drained after exit; callbacks posted from this point on
            // are not run.
            while (!mDocumentQueue.isEmpty()) {
                mDocumentQueue.poll().run();
            }
            for (IntentionGroup section : mSections) {
                section.disconnectFromDocument(mDocument);
            }
        } finally {
            Context.exit();
        }
    }

    public TransportSection createTransportSection() {
        return addSection(new TransportSection(this));
    }

    public TrackBankSection createTrackBankSection(int numTracks, int numSends, int numScenes)
        throws ControlSurfaceException {
        return addSection(new TrackBankSection(this, numTracks, numSends, numScenes));
    }

    public UserControlSection createUserControlsSection(int count) {
        return addSection(new UserControlSection(this, count));
    }

    public ApplicationSection createApplicationSection() {
        return addSection(new ApplicationSection(this));
    }

    public ArrangerSection createArrangerSection(String namePattern, int index) {
        return addSection(new ArrangerSection(this, namePattern, index));
    }

    public void println(String text) {
        System.out.println(text);
    }

    private <T extends IntentionGroup> T addSection(T section) {
        mSections.add(section);
        return section;
    }

    boolean isControlSurfaceThread() {
        return mIsControlSurfaceThread;
    }

    void exec(Runnable runnable) {
        mDocumentQueue.add(runnable);
    }

    void post(final Callable callback, final Object[] arguments) {
        mScriptQueue.add(() -> call(callback, arguments));
    }

    /**
     * Example: if a callback queues a Runnable through exec, that Runnable runs before the next
     * callback, and any callbacks it causes are appended after the ones already waiting.
     */
    private void work() {
        while (!mDocumentQueue.isEmpty() || !mScriptQueue.isEmpty()) {
            if (!mDocumentQueue.isEmpty()) {
                mIsControlSurfaceThread = false;
                mDocumentQueue.poll().run();
            } else {
                mScriptQueue.poll().run();
            }
        }
    }

    private void callScriptFunction(String name) {
        Object function = ScriptableObject.getProperty(mScope.getScriptable(), name);
        if (function instanceof Callable) {
            call((Callable) function, new Object[0]);
        }
    }

    /**
     * Each argument is converted with javaToJS, and the function is called with the global scope
     * as both its scope and this.
     */
    private void call(Callable function, Object[] arguments) {
        mIsControlSurfaceThread = true;
        Scriptable scope = mScope.getScriptable();
        Object[] jsArguments = new Object[arguments.length];
        for (int i = 0; i < arguments.length; ++i) {
            jsArguments[i] = Context.javaToJS(arguments[i], scope);
        }
        function.call(Context.getCurrentContext(), scope, scope, jsArguments);
    }
}
