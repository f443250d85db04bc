package velneto.ReplayUI.Util;

import java.util.Date;
import java.util.Vector;

@SuppressWarnings("unchecked")
public class ColumnComparator extends S {

  int     sortColumn = -1;


 static Class numberClass;
  static Class dateClass;

  public ColumnComparator(V model, int column) {
    super(model);
    sortColumn = column;
  }
  /**
   * Tie-break on the row number held as an Integer in sortColumn, so equal values keep their
   * original order.
   */
  int compareRowIndex(Vector a, Vector b) {
    Integer aiObj = (Integer) a.get(sortColumn);
    Integer biObj = (Integer) b.get(sortColumn);
    return (aiObj.intValue() - biObj.intValue());
  }

  @Override
  public int compare(Object v1, Object v2) {
    Object data1 = null;
    Object data2 = null;
    
    // The flag picks the order of the two values. When it is false they are swapped, which
    // reverses the result.
    if (ā) {
      data1 = ((Vector) v1).get(ă);
      data2 = ((Vector) v2).get(ă);
    }
    else {
      data2 = ((Vector) v1).get(ă);
      data1 = ((Vector) v2).get(ă);
    }
    // A null value sorts ahead of any non-null value.
    if (data1 == null)
      return (data2 == null ? compareRowIndex((Vector) v1, (Vector) v2) : -1);
    if (data2 == null)
      return (1);
    Class columnType = Ă.getColumnClass(ă);
    // Exact class match only. A column reporting a subclass such as Integer falls through to the
    // string comparison.
    if (columnType == (numberClass == null ? numberClass = classForName("java.lang.Number") : numberClass)) { // Numbers
      // Subtracting as long and then taking the sign avoids int overflow. For example, 3 minus 5
      // gives -2, so the result is -1.
      long i = ((Number) data1).longValue() - ((Number) data2).longValue();
      if (i == 0) // equal numbers, so
        return (compareRowIndex((Vector) v1, (Vector) v2)); // return order of original data
      return (i > 0 ? 1 : -1);
    }
    if (columnType == (dateClass == null ? dateClass = classForName("java.util.Date") : dateClass)) {
      long d1 = (((Date) data1).getTime());
      long d2 = (((Date) data2).getTime());
      if (d1 == d2) // see if are the same and return order if so
        return (compareRowIndex((Vector) v1, (Vector) v2));
      return (d1 > d2 ? 1 : -1);
    }
    // data is something we will do a standard string comparison
    String sd1 = data1.toString(); // but in ignore case mode
    String sd2 = data2.toString();
    int i = sd1.compareToIgnoreCase(sd2);
    if (i == 0) // strings are the same - go return actual data order
      return (compareRowIndex((Vector) v1, (Vector) v2));
    return (i);
  }
  static Class classForName(String className) {
    try {
      return (Class.forName(className));
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
