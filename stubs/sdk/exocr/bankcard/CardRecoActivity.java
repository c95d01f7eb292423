// Stand-in for the exocr bank-card recognizer screen (camera + OCR engine): there is no engine here, so it closes
// at once without a result and the caller keeps manual entry.
package exocr.bankcard;

import android.app.Activity;
import android.os.Bundle;

public class CardRecoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
