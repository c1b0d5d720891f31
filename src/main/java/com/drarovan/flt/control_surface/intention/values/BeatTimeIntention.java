/*
 * Exposes a document double attribute holding a beat position and formats it as text using a time
 * signature. The signature is stored on connect and cleared on disconnect, so formatted text is
 * produced only while connected with a signature. Observers can be registered for either formatted
 * text or raw doubles. Writes run through exec, stay non-negative, and are skipped when no
 * attribute is connected.
 */
package com.drarovan.flt.control_surface.intention.values;

import com.drarovan.base.control_surface.iface.BeatTime;

import java.util.Locale;

import org.mozilla.javascript.Callable;

import unnamed.BeatTimeUtils;
import unnamed.ControlSurfaceHost;
import unnamed.DoubleAttribute;
import unnamed.DoubleAttributeObserver;
import unnamed.TimeSignature;

public class BeatTimeIntention extends DoubleAttributeIntention
	implements BeatTime {
	/**
	 * Null until connectToAttribute runs with a signature; while it is null, time observers report
	 * an empty string.
	 */
	TimeSignature mTimeSignature;

	public BeatTimeIntention(ControlSurfaceHost instance) {
		super(instance);
	}

	/**
	 * Each length is a zero-pad width for its field, and a length of zero or less omits that
	 * field. The separator goes only between fields that are shown.
	 */
	public void addTimeObserver(
		final String separator, final int barsLen, final int beatsLen, final int subdivisionLen, final int ticksLen,
		Callable callable) {
		this.addObserver(new DoubleAttributeObserver<DoubleAttribute>(this.getInstance(), callable) {
			protected DoubleAttribute getAttribute(DoubleAttribute attribute) {
				return attribute;
			}

			public Class getObjectClass() {
				return DoubleAttribute.class;
			}

			protected String valueToString(double value) {
				if(BeatTimeIntention.this.mTimeSignature != null) {
					try {
						// The components are read as bars, beats, subdivision and ticks at indexes
						// 0 to 3.
						int[] components = BeatTimeUtils.toTimeComponents(
							BeatTimeIntention.this.mTimeSignature, value, ticksLen, false);
						String text = "";
						boolean needsSeparator = false;
						// With separator ":", barsLen 3, beatsLen 2 and the other lengths 0, bar 5
						// beat 2 gives "005:02".
						if(barsLen > 0) {
							needsSeparator = true;
							// The width only pads: with barsLen 2, bar 123 still prints "123".
							text = text + String.format(
								Locale.ENGLISH, "%0" + barsLen + "d", new Object[] {
									Integer.valueOf(
										components[ 0 ])
								});
						}

						if(beatsLen > 0) {
							if(needsSeparator) {
								text = text + separator;
							}

							needsSeparator = true;
							text = text + String.format(
								Locale.ENGLISH, "%0" + beatsLen + "d", new Object[] {
									Integer.valueOf(
										components[ 1 ])
								});
						}

						if(subdivisionLen > 0) {
							if(needsSeparator) {
								text = text + separator;
							}

							needsSeparator = true;
							text = text + String.format(
								Locale.ENGLISH, "%0" + subdivisionLen + "d", new Object[] {
									Integer.valueOf(
										components[ 2 ])
								});
						}

						if(ticksLen > 0) {
							if(needsSeparator) {
								text = text + separator;
							}

							text = text + String.format(
								Locale.ENGLISH, "%0" + ticksLen + "d", new Object[] {
									Integer.valueOf(
										components[ 3 ])
								});
						}

						return text;
					} catch(Exception e) {
						e.printStackTrace();
					}
				}

				return "";
			}
		});
	}

	public void addRawValueObserver(Callable callable) {
		this.addObserver(new DoubleAttributeObserver<DoubleAttribute>(this.getInstance(), callable) {
			protected DoubleAttribute getAttribute(DoubleAttribute attribute) {
				return attribute;
			}

			public Class getObjectClass() {
				return DoubleAttribute.class;
			}

			protected void sendValue(double value) {
				this.callback(value);
			}
		});
	}

	/**
	 * Negative targets are clamped to zero, so setRaw(-2.5) stores 0.0.
	 */
	public void setRaw(final double value) {
		this.exec(new Runnable() {
			public void run() {
				if(BeatTimeIntention.this.mDocumentAttribute == null) {
					return;
				}
				BeatTimeIntention.this.mDocumentAttribute
					.setDoubleValue(Math.max(0.0D, value));
			}
		});
	}

	public void incRaw(final double value) {
		this.exec(new Runnable() {
			public void run() {
				if(BeatTimeIntention.this.mDocumentAttribute == null) {
					return;
				}
				// The step is added to the current value and the sum is then clamped, so
				// incRaw(-4) from 3.0 gives 0.0, not -1.0.
				BeatTimeIntention.this.mDocumentAttribute
					.setDoubleValue(Math.max(
						0.0D, BeatTimeIntention.this.mDocumentAttribute
							.getDoubleValue() + value));
			}
		});
	}

	/**
	 * The signature is stored before the attribute is connected, so it is already in place once
	 * connection runs.
	 */
	public void connectToAttribute(DoubleAttribute attribute, TimeSignature timeSignature) {
		this.mTimeSignature = timeSignature;
		this.connectToAttribute(attribute);
	}

	public void disconnectFromAttribute(DoubleAttribute attribute) {
		super.disconnectFromAttribute(attribute);
		// The signature is cleared after the superclass disconnects, so time text is empty from
		// then on.
		this.mTimeSignature = null;
	}
}
