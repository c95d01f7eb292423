package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

/**
 * Keeps every named device seen while ObuManager.scanning is set in the shared
 * ObuManager.scanDevices list, once per address.
 */
class BleScanCallback implements BluetoothAdapter.LeScanCallback {

	private ObuManager manager;

	BleScanCallback(ObuManager manager) {
		this.manager = manager;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (!ObuManager.scanning || device == null || device.getName() == null) {
			return;
		}
		synchronized (ObuManager.scanDevices) {
			for (Object o : ObuManager.scanDevices) {
				if (((BluetoothDeviceInfo) o).equals(device)) {
					((BluetoothDeviceInfo) o).setRssi(rssi);
					return;
				}
			}
			ObuManager.scanDevices.add(new BluetoothDeviceInfo(device, device.getName(), device.getAddress(), rssi));
		}
	}
}
