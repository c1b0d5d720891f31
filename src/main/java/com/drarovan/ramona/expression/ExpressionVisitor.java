/*
 * Declares one overloaded visit method for each node type of an expression and statement tree, so
 * that a single implementing class supplies the behaviour for every node kind. The compiler picks
 * the overload from the static type of the argument, not from its runtime class. Every overload
 * returns a plain Object, so the result's type and meaning are left to the implementation and to
 * the caller that casts it. Most overloads declare the same six exceptions from the eval package;
 * a group of literal and reference nodes declare none, one declares fewer, and one declares an
 * extra exception. Node types named after an operand type and an operation, such as integer, long,
 * double, string, interval, boolean and object operators and the numeric conversions, are imported
 * from a separate package, while the rest, having no import, resolve from this package.
 */
package com.drarovan.ramona.expression;

import com.drarovan.ramona.expression.eval.BadTypeCastException;
import com.drarovan.ramona.expression.eval.ExpectedNumericValueInUnarayMinusException;
import com.drarovan.ramona.expression.eval.IndexedMemberAccessOutOfRangeException;
import com.drarovan.ramona.expression.eval.MemberAccessOnNullObjectException;
import com.drarovan.ramona.expression.eval.RuntimeSemanticException;
import com.drarovan.ramona.expression.eval.ValueCannotBeChangedException;

import unnamed.DoubleRound;
import unnamed.DoubleAdd;
import unnamed.DoubleEqual;
import unnamed.DoubleLessOrEqual;
import unnamed.DoubleLess;
import unnamed.DoubleGreaterOrEqual;
import unnamed.DoubleGreater;
import unnamed.DoubleDivide;
import unnamed.DoubleSubtract;
import unnamed.DoubleNotEqual;
import unnamed.DoubleMultiply;
import unnamed.DoubleToInteger;
import unnamed.DoubleFloor;
import unnamed.DoubleCeiling;
import unnamed.DoubleNegation;
import unnamed.LongToDouble;
import unnamed.LongToInteger;
import unnamed.LongAdd;
import unnamed.LongEqual;
import unnamed.LongLessOrEqual;
import unnamed.LongLess;
import unnamed.LongGreaterOrEqual;
import unnamed.LongGreater;
import unnamed.LongDivide;
import unnamed.LongSubtract;
import unnamed.LongNotEqual;
import unnamed.LongMultiply;
import unnamed.BooleanNotEqual;
import unnamed.BooleanEqual;
import unnamed.LongNegation;
import unnamed.BooleanXor;
import unnamed.ObjectEqual;
import unnamed.ObjectNotEqual;
import unnamed.StringConversion;
import unnamed.StringConcatenation;
import unnamed.StringCharacterAccess;
import unnamed.StringEqual;
import unnamed.StringLessOrEqual;
import unnamed.StringLess;
import unnamed.StringGreaterOrEqual;
import unnamed.StringGreater;
import unnamed.IntegerAdd;
import unnamed.IntegerEqual;
import unnamed.IntegerLessOrEqual;
import unnamed.IntegerLess;
import unnamed.IntegerGreaterOrEqual;
import unnamed.IntegerGreater;
import unnamed.IntegerDivide;
import unnamed.IntegerSubtract;
import unnamed.IntegerNotEqual;
import unnamed.IntegerMultiply;
import unnamed.IntegerNegation;
import unnamed.IntegerBitwiseAnd;
import unnamed.BooleanNot;
import unnamed.IntegerBitwiseXor;
import unnamed.IntegerBitwiseOr;
import unnamed.IntervalEqual;
import unnamed.IntervalLessOrEqual;
import unnamed.IntervalLess;
import unnamed.IntervalGreaterOrEqual;
import unnamed.IntervalGreater;
import unnamed.IntervalDivide;
import unnamed.IntervalSubtract;
import unnamed.IntervalNotEqual;
import unnamed.IntervalMultiply;
import unnamed.IntegerToDouble;
import unnamed.IntegerToLong;
import unnamed.StringNotEqual;

/**
 * No overload has a default body, so every implementing class must define all of them, and a new
 * node type means adding an overload here and a method in every implementation. Because the
 * parameter types differ, a bare null argument matches every overload, so a call with null needs a
 * cast to name the intended node type.
 */
public interface ExpressionVisitor {

   /**
    * This is the shared set of six exceptions that most overloads below repeat. An implementation
    * may declare all of them, some or none, but it may add no checked exception beyond them. A
    * caller must handle or propagate whichever of the six are checked exceptions. A primitive
    * result returned from an implementation is autoboxed, because the declared return type is
    * Object.
    */
   Object visit( ArrayLiteral expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Plain, member and index assignment each have their own overload (see the member and index
    * assignment forms further down). A rule that should hold for every assignment target therefore
    * has to be written in each of the three implementations.
    */
   Object visit( AssignmentExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Statement nodes (block, expression statement, for, if, return, while, do-while) go through
    * the same Object-returning visit as expressions, so one visitor walks both kinds of node. What
    * a statement yields, if anything, is up to the implementation.
    */
   Object visit( BlockStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Free function calls, method calls and object creation are separate overloads, so each kind of
    * call reaches its own implementation method even if the nodes share fields.
    */
   Object visit( FunctionCallExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( ConditionalExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Declares no exceptions, so an implementation of this overload can throw only unchecked
    * exceptions. The same holds for the other literal overloads and for this, type, enum constant,
    * break, continue, empty, import and lambda nodes. Adding a checked exception here would force
    * every caller of this overload to handle it.
    */
   Object visit( IntegerLiteral expr );
   Object visit( ExpressionStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( FloatLiteral expr );
   Object visit( ForStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringLiteral expr );
   Object visit( IfStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Reading through an index has its own overload, separate from writing through an index and
    * from the string character access form further down. Each of the three can report an
    * out-of-range index through the declared exception.
    */
   Object visit( IndexAccessExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( VariableDeclaration expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Logical and, or and not are distinct from the boolean operator node types near the end of the
    * interface. The two groups are reached through different overloads and must be kept consistent
    * by hand.
    */
   Object visit( LogicalAndExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( NullLiteral expr );
   Object visit( LogicalOrExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LogicalNotExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Like the literals, a this reference declares no exceptions, so an implementation that must
    * fail here can use only unchecked exceptions.
    */
   Object visit( ThisReference expr );
   /**
    * A cast node has its own overload; the typed numeric conversion overloads further down are
    * separate methods, and an argument typed as this node never reaches them.
    */
   Object visit( CastExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( ReturnStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Besides this untyped unary minus, there are typed negation overloads for double, integer and
    * long. A change to how negation behaves may need to be made in all four implementations.
    */
   Object visit( UnaryMinusExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Map and array literals, unlike the scalar literals, declare the full exception set. Their
    * implementations may therefore throw checked exceptions that arise while building the
    * collection.
    */
   Object visit( MapLiteral expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( MethodCallExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( ObjectCreationExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * A range node gets the full exception set, unlike the type reference overload that follows,
    * which declares none.
    */
   Object visit( RangeExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Type references and break nodes declare no exceptions, so their implementations are limited
    * to unchecked failures.
    */
   Object visit( TypeReference expr );
   Object visit( BreakStatement expr );
   /**
    * Loop statements other than for are split into while and do-while overloads, each with the
    * full exception set.
    */
   Object visit( WhileStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoWhileStatement expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Member assignment is kept apart from plain member access: it declares the full exception set,
    * whereas member access declares only one exception.
    */
   Object visit( MemberAssignmentExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * String concatenation is imported from the separate package like the other typed operators. A
    * node with this static type binds to this overload rather than to any generic expression
    * overload.
    */
   Object visit( StringConcatenation expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Declares only the null-object exception, so an implementation of member access cannot throw
    * any other checked exception from the shared set. Widening this clause would make every caller
    * of this overload handle the added exceptions.
    */
   Object visit( MemberAccessExpression expr ) throws MemberAccessOnNullObjectException;
   /**
    * Continue, like break, declares no exceptions.
    */
   Object visit( ContinueStatement expr );
   /**
    * From here on, most node types name both an operand type and an operation. IntegerAdd and
    * LongAdd, for example, are distinct types, so an argument whose static type is IntegerAdd
    * binds at compile time to visit(IntegerAdd) and never to visit(LongAdd).
    */
   Object visit( IntegerBitwiseXor expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The numeric conversion nodes each have their own overload: long to integer, double to
    * integer, integer to double, integer to long and long to double. Each conversion direction is
    * therefore handled in its own implementation method.
    */
   Object visit( LongToInteger expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Increment and decrement have separate overloads from each other and from the assignment
    * forms, each with the full exception set.
    */
   Object visit( IncrementExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DecrementExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleNegation expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleToInteger expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerToDouble expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerToLong expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongToDouble expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * String conversion is its own node type, separate from string concatenation, so each has a
    * distinct overload.
    */
   Object visit( StringConversion expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * This is the integer member of the three typed negation overloads; the double and long
    * versions are declared elsewhere in this interface.
    */
   Object visit( IntegerNegation expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Writing through an index has its own overload, separate from reading through an index, so the
    * two can report an out-of-range index independently.
    */
   Object visit( IndexAssignmentExpression expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Character access on a string is a separate node type from general index access and binds to
    * this overload only when the argument's static type is this class.
    */
   Object visit( StringCharacterAccess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerBitwiseOr expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The interval family here covers subtract, multiply, divide and the six comparisons. Each
    * operation is a distinct node type and overload, so an implementation handles each one
    * separately.
    */
   Object visit( IntervalSubtract expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalMultiply expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalDivide expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalLess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalLessOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalGreater expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntervalGreaterOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The long family covers the four arithmetic operations, the six comparisons and negation. It
    * parallels the integer and double families, so a change to one family's rules may need a
    * matching change in the others.
    */
   Object visit( LongAdd expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongSubtract expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongMultiply expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongDivide expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongLess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongLessOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongGreater expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongGreaterOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( LongNegation expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The integer family adds bitwise and, or and xor to the arithmetic and comparison operations
    * found in the long and double families.
    */
   Object visit( IntegerAdd expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerSubtract expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerMultiply expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerDivide expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerLess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerLessOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerGreater expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerGreaterOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( IntegerBitwiseAnd expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The double family has arithmetic, comparisons and negation, and also floor, ceiling and round
    * overloads declared after the string comparisons.
    */
   Object visit( DoubleAdd expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleSubtract expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleMultiply expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleDivide expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleLess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleLessOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleGreater expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleGreaterOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * The string family provides equality and ordering comparisons, each as its own node type and
    * overload, next to the concatenation, conversion and character access forms.
    */
   Object visit( StringEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringLess expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringLessOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringGreater expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( StringGreaterOrEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Floor, ceiling and round are distinct node types with distinct overloads, each with the full
    * exception set.
    */
   Object visit( DoubleFloor expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleCeiling expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( DoubleRound expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Boolean literals declare no exceptions, like the other literals.
    */
   Object visit( BooleanLiteral expr );
   /**
    * This is the only overload that adds UnknownTypeNameException to the shared set. Because it is
    * not imported, it resolves from this package. A caller of this overload must handle up to
    * seven exceptions where the others have six.
    */
   Object visit( TypeCheckExpression expr ) throws UnknownTypeNameException, BadTypeCastException,
      ExpectedNumericValueInUnarayMinusException, IndexedMemberAccessOutOfRangeException,
      MemberAccessOnNullObjectException, RuntimeSemanticException, ValueCannotBeChangedException;
   /**
    * Empty statements declare no exceptions.
    */
   Object visit( EmptyStatement expr );
   /**
    * Object equality and inequality are node types distinct from the typed equality operators. A
    * comparison node typed as one of the typed operators never reaches these two overloads.
    */
   Object visit( ObjectEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( ObjectNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   /**
    * Char literals, enum constant references, import declarations and lambda expressions all
    * declare no exceptions. Their implementations are therefore restricted to unchecked failures.
    */
   Object visit( CharLiteral expr );
   Object visit( EnumConstantReference expr );
   Object visit( ImportDeclaration expr );
   Object visit( LambdaExpression expr );

   /**
    * The boolean family covers not, xor, equal and not-equal, each with the full exception set.
    * These are separate overloads from the logical and, or and not expressions declared earlier.
    */
   Object visit( BooleanNot expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( BooleanXor expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( BooleanEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;
   Object visit( BooleanNotEqual expr ) throws BadTypeCastException, ExpectedNumericValueInUnarayMinusException,
      IndexedMemberAccessOutOfRangeException, MemberAccessOnNullObjectException, RuntimeSemanticException,
      ValueCannotBeChangedException;


}
