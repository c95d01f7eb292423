package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Collects the named devices of an ObuManager.scan into its scanResults, one entry per address;
 * a device seen again only gets its signal strength updated.
 */
class ScanResultCallback implements BluetoothAdapter.LeScanCallback {

	private ObuManager manager;

	ScanResultCallback(ObuManager manager) {
		this.manager = manager;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device == null || device.getName() == null) {
			return;
		}
		synchronized (manager.scanResults) {
			manager.scanCount++;
			for (Object o : manager.scanResults) {
				BluetoothDeviceInfo info = (BluetoothDeviceInfo) o;
				if (info.equals(device)) {
					info.setRssi(rssi);
					return;
				}
			}
			manager.scanResults.add(new BluetoothDeviceInfo(device, device.getName(), device.getAddress(), rssi));
		}
	}
}
