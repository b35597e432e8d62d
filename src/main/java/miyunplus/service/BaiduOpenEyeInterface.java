/*
 * Written as the AIDL compiler generates it from:
 *
 * package miyunplus.service;
 * interface BaiduOpenEyeInterface {
 *     void openEye();
 * }
 */
package miyunplus.service;

/**
 * Binder interface of com.dorlevel.miyunplus.service.BaiduEyeService: openEye() starts the Baidu
 * trace.
 */
public interface BaiduOpenEyeInterface extends android.os.IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements miyunplus.service.BaiduOpenEyeInterface {
        private static final java.lang.String DESCRIPTOR = "miyunplus.service.BaiduOpenEyeInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an miyunplus.service.BaiduOpenEyeInterface interface,
         * generating a proxy if needed.
         */
        public static miyunplus.service.BaiduOpenEyeInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof miyunplus.service.BaiduOpenEyeInterface))) {
                return ((miyunplus.service.BaiduOpenEyeInterface) iin);
            }
            return new miyunplus.service.BaiduOpenEyeInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_openEye: {
                    data.enforceInterface(descriptor);
                    this.openEye();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements miyunplus.service.BaiduOpenEyeInterface {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void openEye() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_openEye, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        static final int TRANSACTION_openEye = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    public void openEye() throws android.os.RemoteException;
}
