package com.syrerio.twg.engine;

import com.syrerio.twg.libs.DataValue;
import com.syrerio.twg.libs.ShortValueSet;
import com.syrerio.twg.libs.TWGShort;
import com.syrerio.twg.libs.TWGShortArray;
import com.syrerio.twg.log.TWGRas;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;

/**
 * <p>
 * This class converts a database table column to a generic
 * column that can be used by the product.
 * This class represents a column defined
 * to have 2 byte (16 bit) integer values.
 * </p>
 *
 */
public class TWGDbSmallintColumn extends TWGDbColumn
{

    private ShortValueSet columnDistinctValues = new ShortValueSet();

    /**
     * Short.MAX_VALUE stands in for SQL NULL, so a real stored value of 32767 is treated as NULL
     * and dropped from distinct values.
     */
    public final static short NULL = Short.MAX_VALUE;

    /**
     * attributes serialVersionUID
     */
    static final long serialVersionUID = 1208945197698809066L;

    /**
     * Constructor
     *
     * This is the base constructor for creating the generic column
     * defined in this class.
     *
     * @param  realName          Specifies the name of the column
     *                           as it is defined in the system
     * @param  tokenName         Specifies the name of the column
     *                           as it is defined for the product in
     *                           the tokens file.
     */
    public TWGDbSmallintColumn( String realName, String tokenName)
    {
        // 5 and 0 are passed as the column's size and scale figures; a Short of the NULL marker is
        // the default value.
        super( realName, tokenName, 5, 0, new Short(NULL) );
    }

    /**
     * Initialize a new TWGDbSmallintColumn object with the contents of the
     * passed TWGDbSmallintColumn object.
     *
     * @param copyCol TWGDbSmallintColumn object to be deep copied
     */
    public TWGDbSmallintColumn(TWGDbSmallintColumn copyCol)
    {
        super(copyCol);

        // Distinct values are copied so the two columns can be refreshed independently.
        this.columnDistinctValues = new ShortValueSet(copyCol.columnDistinctValues);
    } // end copy constructor

    protected TWGDbColumn createFilterColumn( Locale loc, TWGDatabaseTable table )
    {
        TWGDbSmallintColumn col = new TWGDbSmallintColumn(this);
        col.setDisplayName(loc, table);
        return col;
    }

    protected Serializable getDistinctValues(Locale loc,
            TWGDatabaseTable table)
    {
        return columnDistinctValues;
    }

    protected void setDistinctValues(Object vals)
    {
        replaceDistinctValues( (ShortValueSet)vals );
    }

    /**
     * replaceDistinctValues
     *
     * Replace the distinct values of this column with ones obtained
     * from executing a distinct query.
     */
    protected void replaceDistinctValues(ResultSet rs) throws TWGDbException
    {
        ShortValueSet newValues = new ShortValueSet();
        try
        {
            short value;
            while (rs.next())
            {
                // getShort returns 0 for SQL NULL, so wasNull is checked to keep NULL rows out of
                // the set.
                value = rs.getShort(1);
                if (!rs.wasNull() && value != NULL)
                    newValues.unsortedInsertValue(value);
            }
        }
        catch ( SQLException e )
        {
            // The message names the integer column class even though this is the smallint column.
            String err = "TWGDbIntegerColumn.replaceDistinctValues: SQL error reading result set";
            TWGRas.error( 2L, err, e );
            throw new TWGDbSQLException( err, e );
        }

        // Add the initial value, if one was specified
        DataValue initialDistinctValues = getInitialDistinctValues();
        // Initial values are merged after the query so callers can force values such as the NULL
        // marker into the list; type 6 is a single TWGShort, 7 a TWGShortArray.
        if (initialDistinctValues != null)
        {
            switch (initialDistinctValues.getDataValueType())
            {
                case 6:
                {
                    // Here the NULL marker is not removed, unlike the replace and insert helpers.
                    newValues.InsertValue((((TWGShort)initialDistinctValues)).getValue());
                    break;
                }
                case 7:
                {
                    short[] values = (((TWGShortArray)initialDistinctValues)).getValue();
                    newValues.InsertArray(values, 0, values.length);
                    break;
                }
                default:
                {
                    TWGRas.debug( 2L, "TWGDbSmallintColumn - unsupported initial distinct value type" );
                    break;
                }
            }
        }

        // sort the resulting set of values
        newValues.sortValues();
        // The set is built fully before being assigned, so readers never see a partial set.
        this.columnDistinctValues = newValues;
    } // end replaceDistinctValues

    /**
     * replaceDistinctValues - helper method which handles the immediate
     * replacement of the distinct values in the object.  This would be used when
     * the caller is specfically specifying their own values for the distinct values.
     */
    protected synchronized void replaceDistinctValues( ShortValueSet newValues )
    {
        // The caller's set is taken as is and then modified: the NULL marker is removed from it.
        columnDistinctValues = newValues;
        columnDistinctValues.RemoveValue( NULL );
    }

    /**
     * insertDistinctValue - helper method - inserts a distinct value
     * into the column, ignoring the NULL value.
     */
    protected void insertDistinctValue( Object value )
        throws TWGDbException
    {
        short tempShort = ((Short)value).shortValue();

        if( tempShort != NULL )
        {
            columnDistinctValues.InsertValue( tempShort );
        }
    }

    /**
     * Returns the distinct values of this column, refreshing them first if needed.
     */
    public short[] getValues()
    {
        refreshDistinctIfNeeded();
        return columnDistinctValues.GetValues();
    }

    /**
     * Set the default value of this column to the
     * specified short value.
     *
     * @param  v          new default value
     *
     * @see TWGDbColumn#setDefaultValue
     */
   public void setDefaultValue(short v)
   {
      super.setDefaultValue( new Short(v) );
    }

    /**
     * Set the default value of this column to the
     * specified {@link Short} value.
     *
     * @param  v          new default value
     *
     * @see TWGDbColumn#setDefaultValue
     */
    public void setDefaultValue( Short v )
    {
        super.setDefaultValue( v );
    }

    /**
     * Set the distinct values for the column from the
     * specified values.
     *
     * @param  values      new set of distinct values
     *
     * @see TWGDbColumn#setQueryDistinctValues
     */
    public void setDistinctValues(ShortValueSet values)
    {
        // Explicit values switch off querying, so a later refresh will not overwrite them and
        // initial values are ignored.
        this.setQueryDistinctValues( false );
        replaceDistinctValues( values );
    }

    /**
     * Sets the initial value for the distinction values for the column.
     * <p>
     * This value is used during retrieval of distinct values for the column.
     * It allows users to include a particular value, such as NULL,
     * within the list of distinct values.
     * <p>
     * This method is only effective when setQueryDistinctValues(true) is
     * specified.  When explicit values are specified (setDistinctValues()),
     * this value is disregarded.
     *
     * @param dv value to set
     *
     * @see TWGDbColumn#setInitialDistinctValues
     */
    public void setInitialDistinctValues(TWGShort dv)
    {
        super.setInitialDistinctValues(dv);
    }

    /**
     * Sets the initial values for the distinction values for the column.
     * <p>
     * This value is used during retrieval of distinct values for the column.
     * It allows users to include particular values, such as NULL,
     * within the list of distinct values.
     * <p>
     * This method is only effective when setQueryDistinctValues(true) is
     * specified.  When explicit values are specified (setDistinctValues()),
     * this value is disregarded.
     *
     * @param dv Values to set
     *
     * @see TWGDbColumn#setInitialDistinctValues
     */
    public void setInitialDistinctValues(TWGShortArray dv)
    {
        super.setInitialDistinctValues(dv);
    }

    public String toString()
    {
        String out = null;

        out = super.toString() +
            "\n\tDistinct Values:  \n" + columnDistinctValues.toString();

        return out;
    }
}
