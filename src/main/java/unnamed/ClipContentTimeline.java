/*
 * Sets up a clip content timeline node: onCreate attaches the clip module, and initialize builds
 * twelve child components through overridable factory methods, sets each one up and adds it as a
 * child in a fixed order. The getters return eight of those children and return null until
 * initialize has run. A subclass can replace any child, as well as the view model, layout and
 * renderer, by overriding the matching create method, and it can pass its own name and number
 * through the protected constructor.
 */
package unnamed;

public class ClipContentTimeline extends TimelineBase
{

    public ClipContentTimeline()
    {
        super("clip_content_timeline", 104);
    }

    protected ClipContentTimeline(String s, int i)
    {
        super(s, i);
    }

    @Override
    public void onCreate()
    {
        addChild(AppContext.getClipModule());
    }

    @Override
    public void initialize()
    {
        super.initialize();
        // Each child is created, set up and then added. The first four use setupMain, setupWarp,
        // setupPitch and setupGain, and the rest use their own initialize.
        mainTimeline = createMainTimeline();
        mainTimeline.setupMain();
        addChild(mainTimeline);
        warpTimeline = createWarpTimeline();
        warpTimeline.setupWarp();
        addChild(warpTimeline);
        pitchTimeline = createPitchTimeline();
        pitchTimeline.setupPitch();
        addChild(pitchTimeline);
        gainTimeline = createGainTimeline();
        gainTimeline.setupGain();
        addChild(gainTimeline);
        // From here on, the field names differ from the types they hold: panTimeline holds the
        // SendTimeline from createSendTimeline, sendTimeline a FadeTimeline, soundTimeline a
        // ModTimeline, fadeTimeline a LoopTimeline and loopTimeline a CueTimeline. Follow the
        // types, not the names.
        panTimeline = createSendTimeline();
        panTimeline.initialize();
        addChild(panTimeline);
        sendTimeline = createFadeTimeline();
        sendTimeline.initialize();
        addChild(sendTimeline);
        soundTimeline = createModTimeline();
        soundTimeline.initialize();
        addChild(soundTimeline);
        fadeTimeline = createLoopTimeline();
        fadeTimeline.initialize();
        addChild(fadeTimeline);
        loopTimeline = createCueTimeline();
        loopTimeline.initialize();
        addChild(loopTimeline);
        envelopeTimeline = createEnvelopeEditor();
        envelopeTimeline.initialize();
        addChild(envelopeTimeline);
        modTimeline = createModEditor();
        modTimeline.initialize();
        addChild(modTimeline);
        cueTimeline = createCueEditor();
        cueTimeline.initialize();
        addChild(cueTimeline);
    }

    @Override
    public void release()
    {
        super.release();
    }

    @Override
    public String getName()
    {
        // Returns "timeline", which is separate from the "clip_content_timeline" string passed to
        // the superclass constructor.
        return "timeline";
    }

    public final MainTimeline getMainTimeline()
    {
        return mainTimeline;
    }

    public final WarpTimeline getWarpTimeline()
    {
        return warpTimeline;
    }

    public final PitchTimeline getPitchTimeline()
    {
        return pitchTimeline;
    }

    public final GainTimeline getGainTimeline()
    {
        return gainTimeline;
    }

    /**
     * Returns the SendTimeline made by createSendTimeline, not a PanTimeline.
     */
    public final SendTimeline getPanTimeline()
    {
        return panTimeline;
    }

    /**
     * Returns the FadeTimeline stored in the sendTimeline field.
     */
    public final FadeTimeline getSendTimeline()
    {
        return sendTimeline;
    }

    /**
     * Returns the CueTimeline built by createCueTimeline.
     */
    public final CueTimeline getLoopTimeline()
    {
        return loopTimeline;
    }

    /**
     * Returns the CueEditor built by createCueEditor.
     */
    public final CueEditor getCueTimeline() {
        return cueTimeline;
    }

    protected MainTimeline createMainTimeline()
    {
        return new MainTimeline();
    }

    protected WarpTimeline createWarpTimeline()
    {
        return new WarpTimeline();
    }

    protected PitchTimeline createPitchTimeline()
    {
        return new PitchTimeline();
    }

    protected GainTimeline createGainTimeline()
    {
        return new GainTimeline();
    }

    protected PanTimeline createPanTimeline()
    {
        return new PanTimeline();
    }

    protected SendTimeline createSendTimeline()
    {
        return new SendTimeline();
    }

    protected FadeTimeline createFadeTimeline()
    {
        return new FadeTimeline();
    }

    protected SoundTimeline createSoundTimeline()
    {
        return new SoundTimeline();
    }

    protected EnvelopeTimeline createEnvelopeTimeline()
    {
        return new EnvelopeTimeline();
    }

    protected ModTimeline createModTimeline()
    {
        return new ModTimeline();
    }

    protected LoopTimeline createLoopTimeline()
    {
        return new LoopTimeline();
    }

    protected CueTimeline createCueTimeline()
    {
        return new CueTimeline();
    }

    protected EnvelopeEditor createEnvelopeEditor()
    {
        return new EnvelopeEditor();
    }

    protected ModEditor createModEditor()
    {
        return new ModEditor();
    }

    protected CueEditor createCueEditor()
    {
        return new CueEditor();
    }

    @Override
    protected ViewModel createViewModel()
    {
        // The view model is a new PanTimeline from createPanTimeline, separate from the
        // panTimeline child field; in the same way, the layout and renderer come from
        // createEnvelopeTimeline and createSoundTimeline.
        return createPanTimeline();
    }

    @Override
    protected Layout createLayout()
    {
        return createEnvelopeTimeline();
    }

    @Override
    protected Renderer createRenderer()
    {
        return createSoundTimeline();
    }

    private MainTimeline mainTimeline;
    private WarpTimeline warpTimeline;
    private PitchTimeline pitchTimeline;
    private GainTimeline gainTimeline;
    private SendTimeline panTimeline;
    private FadeTimeline sendTimeline;
    private ModTimeline soundTimeline;
    private LoopTimeline fadeTimeline;
    private CueTimeline loopTimeline;
    private EnvelopeEditor envelopeTimeline;
    private ModEditor modTimeline;
    private CueEditor cueTimeline;
}
