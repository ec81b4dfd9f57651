/*
 * Picks the product configuration for the running build and keeps it in the static appConfig
 * field, which stays null until initProduct has run. The choice is a string switch over the
 * AppPackage constants, each case creating one AppProduct subclass and any unknown value falling
 * to DefaultProduct. The null check makes the first call the only one that chooses; later calls
 * keep that object even if the switch literal would now select another case. After choosing, the
 * code builds a ProxyProduct around the chosen object and passes it to Proxy.newProxyInstance with
 * that object's class loader and its class's interfaces.
 */
package com.dallatia.camviewplus.utils.configapp;

import java.lang.reflect.Proxy;

public class ProductUtil {
    /**
     * Public and mutable, so any code can replace the configuration after initProduct has set it.
     */
    public static AppProduct appConfig;

    public static void initProduct() {
        if (appConfig == null) {
            // 按应用包名选择产品配置
            switch ("com.talranex.client") {
                // The switch is on a fixed string equal to AppPackage.Package_TalranexView, so this
                // build always picks TalranexViewProduct. Reaching any other case needs that literal
                // changed.
                case AppPackage.Package_RXCamView:
                    appConfig = new RSAppProduct();
                    break;
                case AppPackage.Package_BALANDI_BLUE:
                    appConfig = new BalandiProduct();
                    break;
                case AppPackage.Package_Homeguardsafe:
                    appConfig = new HomeguardsafeProduct();
                    break;
                case AppPackage.Package_TalranexView:
                    appConfig = new TalranexViewProduct();
                    break;
                case AppPackage.Package_ConCord_Security:
                    appConfig = new ConcordSecurityProduct();
                    break;
                case AppPackage.Package_SatvisionMobilePro:
                    appConfig = new SatvisionProduct();
                    break;
                case AppPackage.Package_Smeye:
                    appConfig = new SmeyeProduct();
                    break;
                case AppPackage.Package_BASCOM:
                    appConfig = new BascomProduct();
                    break;
                case AppPackage.Package_dayzip:
                    appConfig = new DayzipProduct();
                    break;
                case AppPackage.Package_CD_QGLZ:
                    appConfig = new QGLZProduct();
                    break;
                case AppPackage.Package_Efvms:
                    appConfig = new EfvmsProduct();
                    break;
                case AppPackage.Package_LG_Ipsolute_AHD:
                    appConfig = new LGIpsoluteAHDProduct();
                    break;
                case AppPackage.Package_rcammonitor:
                    appConfig = new RcammonitorProduct();
                    break;
                case AppPackage.Package_Mobile_CMS_safe:
                    appConfig = new MobileCMSsafeProduct();
                    break;
                case AppPackage.Package_HDPRO_Mobile:
                    appConfig = new HDPROMobileProduct();
                    break;
                case AppPackage.Package_MaxxOne:
                    appConfig = new MaxxoneProduct();
                    break;
                default:
                    appConfig = new DefaultProduct();
            }
            ProxyProduct appProduct = new ProxyProduct(appConfig);
            Proxy.newProxyInstance(appConfig.getClass().getClassLoader(),
                    appConfig.getClass().getInterfaces(),
                    appProduct
            );
        }
    }
}
