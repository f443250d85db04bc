package velneto.K;

public interface DeviceUpdate {
  public void update(DeviceEntry device);
}
