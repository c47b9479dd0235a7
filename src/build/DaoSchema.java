import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/** The app's database: greenDAO's generator writes its DaoMaster, DaoSession and DAOs (run by build-res.sh). */
public class DaoSchema {

    /**
     * args[0] names the output source folder; running without an argument throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.nornerix.microbanking.model");
        Entity tokenResponse = schema.addEntity("TokenResponse");
        // A Long key: inserting with a null id lets the database assign it.
        tokenResponse.addIdProperty();
        tokenResponse.addStringProperty("accessToken");
        new DaoGenerator().generateAll(schema, args[0]);
    }
}
