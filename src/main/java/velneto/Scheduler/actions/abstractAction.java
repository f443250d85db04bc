package velneto.Scheduler.actions;

/**
 * An abstract action class. This puts in all the generic methods of action that most
 * subclasses will want to use
 */
public abstract class abstractAction implements velneto.Scheduler.D
{
    //------- variables -------------------------------------------------------------------------//
    
    /** flag that indicates if this action is currently enabled or not */
    boolean enabled = true;

    /** the action class string - used for loading */
    String actionClass = "";

    /** description of this action */
    String description = "";

    /** our id */
    int id = -1;
    
    //------- methods ---------------------------------------------------------------------------//

    /**
     * creates a new abstractAction subclass
     */
    abstractAction(String ac)
    {
        // The class string is fixed per subclass and stored with the action, so that the right
        // subclass can be chosen when loading.
        actionClass = ac;
        // The id is drawn once at construction and never changes afterwards. Id 7 gives the unique
        // id "ACTION_7".
        id = A.ă();
    }

    /**
     * returns the actionclass string that we use to store this in the pstore
     */
    public String getActionClass()
    {
        return actionClass;
    }
    
    /**
     * returns flag that indicates whether this action is enabled
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    /**
     * sets the enabled flag
     */
    public void setEnabled(boolean f)
    {
        enabled = f;
    }

    /**
     * returns the description of this action
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * sets the description of this action
     */
    public void setDescription(String d)
    {
        // A null description is ignored, so the field keeps its previous value, which starts as
        // "".
        if(d != null)
            description = d;
    }

    /**
     * gets a name for this action - for abstract action, we will use the unique id
     */
    public String getName()
    {
        // Unless a subclass overrides this, the name and the unique id are the same string.
        return getUniqueID();
    }
    
    /**
     * gets a unique id string for this action
     */
    public String getUniqueID()
    {
        return "ACTION_" + id;
    }
}
