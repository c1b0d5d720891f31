/*
 * Reports that the parser met a token other than those it allowed, keeping the token and the
 * expected token classes to build message arguments.
 */
package com.drarovan.ramona.expression.parser;

import com.drarovan.ramona.expression.scanner.Token;

public class UnexpectedTokenException extends ExpressionParserException
{
    public UnexpectedTokenException(final Token token,
            final Class[] expectedTypes)
    {
        assert (token != null);
        assert (expectedTypes != null);
        // At least one expected type is required so the joined list is never empty.
        assert (expectedTypes.length >= 1);

        this.token = token;
        this.expectedTypes = expectedTypes;
    }


    public UnexpectedTokenException(final Token token,
            final Class expectedType)
    {
        // Wraps a single expected class in a one-element array.
        this(token, new Class[] { expectedType });
    }


    @Override
    protected Object[] getMessageArguments()
    {
        // Joins expected type names with ", ": expecting classes A and B yields "A, B", and a
        // single class yields just its name.
        final StringBuilder buf = new StringBuilder();
        for (int i = 0; i < this.expectedTypes.length; ++i)
        {
            final Class tokenType = this.expectedTypes[i];
            if (i > 0)
            {
                buf.append(", ");
            }
            buf.append(Token.nameOf(tokenType));
        }
        // Four arguments in fixed order: the token's type name, its text, its position and the
        // expected names.
        return new Object[] {
                Token.nameOf(this.token.getClass()),
                this.token.getText(),
                this.token.getPosition().toString(),
                buf.toString() };
    }


    private final Token token;
    private final Class[] expectedTypes;
}
