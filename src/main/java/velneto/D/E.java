package velneto.D;

import velneto.velneTo;
import velneto.Logger.A;

import java.util.HashMap;
import java.util.Iterator;

/**
 * <P> Scheduler implements simple 'cron'-style thread responsible for tracking and running Job
 * instances.  By default, the scheduler sleeps for 60 seconds between events.  The scheduler
 * will estimate sleep time by calculating the lowest value of secondsUntilRun.  In other words,
 * for an interval of 1 hour and an interval of 1 minute, the minute operation would be the
 * lowest.</P>
 */
public class E implements Runnable {
  
  private static final int DEFAULT_SLEEP = 60 * 1000; // MS

  /**
   * Created eagerly. The constructor calls start, so loading the class starts the scheduler
   * thread.
   */
  private static E instance = new E();
  public static E Ą(){
    return instance;
  }

  /**
   * This map is both the job store and the monitor. Every state change and the run loop
   * synchronize on it, and notifyAll wakes the waiting loop.
   */
  HashMap jobs = new HashMap(50);
  /**
   * Only run sets this true. Stop sets it false, and the loops in run exit once they see that.
   */
  boolean running = false;

  int sleepMillis = DEFAULT_SLEEP;

  private E(){
    start();
  }
  
  public void stop(){
    synchronized(jobs){
      if (running == false){
        return;
      }else{	    
        A.ă ("SCHD_JOB:: Job Scheduler Stopping");
        running = false;
        jobs.notifyAll();
      }
    } 
  }
  
  public void start(){
    synchronized (jobs){
	    if (running){
	      return;
	    } else{
		    // running stays false here until run begins, so stop does nothing before then.
		    running = false;
		    velneTo.ā(this,"Job Scheduler");
	    }
    } 
  }
  
  /**
   * adds a job to the schedule.
   */
  public void ą(C job){
    synchronized(jobs){
      // A job with the same id replaces the earlier one. reset clears counters, so a completed job
      // runs again.
      job.reset();
      // Replaces any job already stored under the same id.
      jobs.put(job.getId(),job);
      A.ă ("SCHD_JOB:: Added Job ID " + job.getId());
      recalculateSleep();
      jobs.notifyAll();
    }
  }
  
  /**
   * removes the job with the given ID.
   */
  public void ă(String id){
    synchronized(jobs){
      // An unknown id does nothing: no log entry and no wake-up.
      if (jobs.remove(id)==null){
        return;
      }else{
        A.ă ("SCHD_JOB:: Cancelled Job ID " + id);
        recalculateSleep();
        jobs.notifyAll();
      }
    }
  }
  public void ā(C job){
    ă(job.getId());
  }
  /**
   * Suspends the job with the given ID.  has no effect if job is unknown or already suspended.
   */
  public void suspend(String id){
    synchronized(jobs){
      C job = (C) jobs.get(id);
      if (job != null){
        if (job.isSuspended()){
          return;
        }else{
          A.ă ("SCHD_JOB:: Suspended Job ID " + id);
          // A suspended job stays in the map. advance skips it and still returns true, so it is
          // never removed.
          job.setSuspended(true);
          // Unlike ą and ă, suspend and resume do not call notifyAll, so a waiting loop keeps its
          // current wait until it times out.
          recalculateSleep();
        }
      }else{
        return;
      }
    }
  }
  public void suspend(C job){
    suspend(job.getId());
  }
  /**
   * Resume the job with the given ID.  has no effect unless the job is suspended.
   */
  public void resume(String id){
    synchronized(jobs){
      C job = (C) jobs.get(id);
      if (job != null && job.isSuspended()){
        A.ă ("SCHD_JOB:: Resumed Job ID " + id);
        job.setSuspended(false);
        // The new sleep period takes effect at the next wait.
        recalculateSleep();
      }else{
        return;
      }
    }
  }
  public void resume(C job){
    resume(job.getId());
  }

  /**
   * <p>returns the job with the given ID </p>
   */
  public C getJob(String id){
    synchronized(jobs){
      return (C) jobs.get(id);
    }
  }

  /**
   * Recalculates the sleep period after the caller changed a job's state.
   */
  public void Ă(C job){
    // Lets a caller apply a changed Č() without removing and re-adding the job.
    synchronized(jobs){
      recalculateSleep();
    }
  }

  /**
   * Called when a job enters or leaves the wait state.  The sleep period must be adjusted.
   */
  void recalculateSleep(){
    int lowestSecs=0, thisSecs;
    C j=null;
    Iterator jobValues=null;

    if ((jobValues = jobs.values().iterator()) == null){
      A.ă("SCHD_JOB:: Job Queue Empty - eternal sleep mode selected");
      sleepMillis = DEFAULT_SLEEP;
      return;
    }else{
      // Capped at 60 seconds. Only O jobs with a positive Č() below the cap lower it: intervals of
      // 3600 and 30 seconds give 30000 ms. Other job types leave it at 60 seconds.
      lowestSecs=60;
      while (jobValues.hasNext()) {
        j = (C) jobValues.next();
        if (j.isSuspended()){
          continue;
        }
	if (j instanceof O){
            thisSecs = ((O)j).Č();
        	    if (thisSecs > 0 && thisSecs < lowestSecs){
        	      lowestSecs = thisSecs;
        	    }
		    }
      }
      // For example, 30 seconds gives 30000. An empty map also ends at 60000.
      sleepMillis = lowestSecs*1000;
    }
  }
  
  /**
   * Job Scheduler's main activity thread.  
   */
  public void run(){

    long startMillis=0, endMillis=0;
    C job=null;
    Iterator done=null;

    // Set on the scheduler side, so the while loop below starts running.
    running = true;
    A.ă ("SCHD_JOB:: Job Scheduler Starting");

    while(running){
      // wait up to the sleep interval for the next event to show up in the queue.
      synchronized(jobs){

        // Taken each time the outer loop enters the lock, so each interval is measured from here.
        startMillis = System.currentTimeMillis();

        do{
          endMillis = System.currentTimeMillis();
          // Jobs run only after a full sleepMillis has passed since startMillis. An earlier
          // wake-up from ą, ă or stop just waits again.
          if (endMillis-startMillis >= sleepMillis){
            // we slept as long as necessary - run all ready jobs now
            done = jobs.values().iterator();
            if (done == null){
              break;
            }else{
        	      while (done.hasNext()) {
              		// Checked before each job, so stop ends the thread between jobs rather than
              		// after the whole pass.
              		if (!running){
              		  return;
              		}
        		      job = (C) done.next();
        		      // isReady is called twice per job: once for this log line and once for the
        		      // decision below.
        		      A.ă ("SCHD_JOB:: Evaluating Job ID " + job.getId() + " -- READY=" + job.isReady());
          	      // Ready jobs run while the lock is held. Completed ones are removed through the
          	      // iterator, the only removal allowed during this iteration.
          	      if (job.isReady()){
          	        A.ă ("SCHD_JOB:: Now Executing Job ID " + job.getId());
          		      // The return value is not used; completion is read from isCompleted.
          		      job.advance();
          		      if (job.isCompleted()){
          		        done.remove();
                        A.ă("SCHD_JOB:: Job ID " + job.getId() + " is now complete");
                      }
          	      }
        	      }
	          }
            // Leaves the inner loop so the outer loop records a fresh start time for the next
            // interval.
            break;
          }else{
            try {
              // sleep for next required interval
              if (jobs.isEmpty()){
        		    A.ă("SCHD_JOB:: Sleeping for " + 0 + " milliseconds");
                // wait(0) waits with no timeout, until ą or stop notifies.
                jobs.wait(0);
              }else{
                A.ă("SCHD_JOB:: Sleeping for " + sleepMillis + " milliseconds");
                // wait releases the lock so add and remove can proceed. After a wake-up the
                // elapsed time is checked again; if it is still short, the next wait is the full
                // sleepMillis, not the remainder.
                jobs.wait(sleepMillis);
              }
            }catch (Exception e){}
          }
        }while(running);
      }
    }
  }

}
