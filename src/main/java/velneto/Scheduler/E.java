package velneto.Scheduler;

public interface E
{

	/**
	 * Values compared against Ă(); the seven types run from 0 to 6.
	 */
	int EVENT_TYPE_0 = 0;
	int EVENT_TYPE_1 = 1;
	int EVENT_TYPE_2 = 2;
	int EVENT_TYPE_3 = 3;
	int EVENT_TYPE_4 = 4;
	int EVENT_TYPE_5 = 5;
	int EVENT_TYPE_6 = 6;


	public int Ă();

	public C ă();

	public D ā();
}
