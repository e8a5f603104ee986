/*
 * Base for POI formula tokens that always report the value operand class and count as base tokens.
 * Its final toString prints the concrete class name followed by the token's formula text in square
 * brackets.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.Ptg;

public abstract class ValueToken extends Ptg
{

    @Override
    public final byte getDefaultOperandClass()
    {
        return Ptg.CLASS_VALUE;
    }

    @Override
    public boolean isBaseToken()
    {
        return true;
    }

    @Override
    public final String toString()
    {
        StringBuffer buffer = new StringBuffer( 64 );
        buffer.append( getClass().getName() ).append( " [" );
        buffer.append( toFormulaString() ).append( "]" );

        return buffer.toString();
    }
}
