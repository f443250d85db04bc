package velneto.ReplayGuide;

/**
 * A replay channel of type 4, which holds no recording rule of its own.
 */
public class q extends Z
{
}
