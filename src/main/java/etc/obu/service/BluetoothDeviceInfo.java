/*
 * Records one scanned Bluetooth device with its name, address and signal strength, orders devices
 * by signal for sorting, and treats two entries as equal when their addresses match.
 */
package etc.obu.service;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceInfo implements Comparable {

	private BluetoothDevice device = null;
	private String deviceName = null;
	private String address = null;
	private int rssi = 0;

	public BluetoothDeviceInfo(BluetoothDevice device, String deviceName, String address, int rssi) {
		this.device = device;
		this.deviceName = deviceName;
		this.address = address;
		this.rssi = rssi;
	}

	public int compareRssi(BluetoothDeviceInfo device) {
		// Arguments are swapped so stronger signals sort first: this at -50 against another at -70
		// gives compare(-70, -50) < 0, placing this first.
		return Integer.compare(device.getRssi(), this.rssi);
	}

	public void setRssi(int rssi) {
		this.rssi = rssi;
	}

	@Override
	public int compareTo(Object another) {
		return this.compareRssi((BluetoothDeviceInfo) another);
	}

	@Override
	public boolean equals(Object anotherDevice) {

		if (anotherDevice instanceof BluetoothDeviceInfo) {
			// Also matches a raw BluetoothDevice by address; getAddress must not be null here.
			return (this.getAddress().equals(((BluetoothDeviceInfo) anotherDevice).getAddress()));
		} else if (anotherDevice instanceof BluetoothDevice) {
			return (this.getAddress().equals(((BluetoothDevice) anotherDevice).getAddress()));
		}

		return false;
	}

	public String getAddress() {
		return address;
	}

	public String getDeviceName() {

		if (deviceName == null) {
			// A null name is shown as a fixed placeholder.
			return "Unknown Device";
		} else {
			return deviceName;
		}
	}

	public int getRssi() {
		return rssi;
	}

	@Override
	public String toString() {

		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceName());
		builder.append(" [");
		builder.append(getAddress());
		builder.append("] Rssi = ");
		builder.append(getRssi());
		return builder.toString();
	}
}
