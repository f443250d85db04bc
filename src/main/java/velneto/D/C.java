package velneto.D;

import velneto.velneTo;

import java.util.Date;

/**
 * Subclasses define isReady. This class tracks the run count, the last run time and completion.
 */
public abstract class C{

  private String id = null;
  private Runnable runnable = null;

  // state counters and timestamp
  protected Date Ć = null;
  private boolean finalRun = false;
  protected int runCount=0;
  /**
   * -1 means unlimited runs.
   */
  private int maxRuns=-1;
  protected boolean completed=false, suspended = false;

  public C(String id, Runnable runnable){
    setId(id);
    setRunnable(runnable);
  }

  /**
   * Called when the job is added to the scheduler. It clears the counters and flags but keeps
   * finalRun and maxRuns, so a completed job re-added runs again.
   */
  void reset(){
    Ć = null;
    runCount = 0;
    completed = false;
    suspended = false;
  }
  protected void setId(String id){
    this.id = id;
  }
  public String getId(){
    return this.id;
  }

  protected void setRunnable(Runnable runnable){
    this.runnable = runnable;
  }
  public Runnable getRunnable(){
    return this.runnable;
  }

  /** <p>sets whether this job completes after its next run.</p> */
  public void setFinalRun(boolean finalRun){
    this.finalRun = finalRun;
  }
  public boolean isFinalRun(){
    return this.finalRun;
  }

  protected void setSuspended(boolean suspended){
    this.suspended = suspended;
  }
  public boolean isSuspended(){
    return this.suspended;
  }

  /**
   * Any value other than -1 completes the job after its first run once runCount reaches it. For
   * example, 0 or 1 both allow exactly one run.
   */
  public void setMaxRuns(int maxRuns){
    this.maxRuns = maxRuns;
  }
  public int getMaxRuns(){
    return maxRuns;
  }

  public int getRunCount(){
    return this.runCount;
  }
  public Date getLastRun(){
    return this.Ć;
  }
  public boolean isCompleted(){
    return this.completed;
  }

  /** <p>returns whether the job is ready to be run - called by scheduler thread only!</p> */
  public abstract boolean isReady();

  /** <p>runs the job once; returns false once the job has completed.</p> */
  public boolean advance(){
    // Check order matters. A completed job returns false. A suspended job returns true without
    // running or counting. Otherwise the runnable is handed to velneTo.ā and the count and
    // timestamp are updated. With maxRuns 3, the third call sets completed and returns false.
    if (completed){
      return false;
    }
    if (suspended){
      return true;
    }
    // runCount and Ć are updated after velneTo.ā returns, whatever the runnable goes on to do.
    velneTo.ā(runnable,"Scheduled Job");
    runCount++;
    Ć = new Date();
    // finalRun takes precedence over maxRuns, so a final run always completes the job.
    if (!finalRun){
      if (maxRuns == -1){
        return true;
      }else{
        if (runCount < maxRuns){
          return true;
        }else{
          completed=true;
          return false;
        }
      }
    }else{
      completed=true;
      return false;
    }
  }

}
