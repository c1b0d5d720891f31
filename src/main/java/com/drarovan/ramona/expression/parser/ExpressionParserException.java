/*
 * Abstract root for parser errors; the protected constructor allows creation only through
 * subclasses.
 */
package com.drarovan.ramona.expression.parser;

import com.drarovan.ramona.expression.ExpressionException;

public abstract class ExpressionParserException extends ExpressionException
{
    protected ExpressionParserException()
    {
    }
}
