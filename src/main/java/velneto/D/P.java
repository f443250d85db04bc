/*
 * Pairs an integer id with a Q item; the package-private reset method sets them back to -1 and
 * null.
 */
package velneto.D;

public
class P
{
    public static final int STATE_ONE=1;
    public static final int STATE_TWO=2;
    int id=-1;
    Q item=null;

    public
    P(int id,Q item)
    {
	this.id=id;
	this.item=item;
    }

    public int
    Ă()
    {
	return(id);
    }

    public Q
    ā()
    {
	return(item);
    }

    void
    ă()
    {
	id=-1;
	item=null;
    }
};
