/*
 * Holds a scanned token's text and position; nameOf names a token class without needing an
 * instance.
 */
package com.drarovan.ramona.expression.scanner;

public abstract class Token {
    private final String mText;
    /**
     * Boxed from the int constructor argument, so it is never null.
     */
    private final Integer mPosition;

    protected Token(String text, int position) {
        mText = text;
        mPosition = position;
    }

    /**
     * Returns the class's simple name.
     */
    public static String nameOf(Class tokenType) {
        return tokenType.getSimpleName();
    }

    public String getText() {
        return mText;
    }

    public Integer getPosition() {
        return mPosition;
    }
}
