/*
 * Callback for photo-manager events; ā receives the manager's shared F state.
 */
package velneto.A;

public interface C
{
    public void ā(F _state);
}
