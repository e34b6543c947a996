package com.cylano.hex.core.util;

import com.cylano.hex.core.ConfigMessage;

import java.util.List;
import java.util.Map;

/**
 * 通过配置文件来读取和设置size
 */
public interface IConfigurationProvider {

    /**
     * Fields declared in an interface are implicitly public, static and final, so every
     * implementer and caller shares these values without an instance. Only the string value acts
     * as a key. Renaming a MessageN constant changes nothing that is looked up, but editing its
     * string does.
     */
    public final String Message4="seriescode";
    public final String Message5="chiprange";
    public final String Message6="debugflag";
    public final String Message7="kernel";
    public final String Message8="version";

    public final String Message10="ramstartaddr"; //ram start addr no set
    public final String Message11="ramsize";//ram max size
    public final String Message12="ramoffset";

    public final String Message14="romstartaddr"; //rom start addr no set
    public final String Message15="romsize";//rom max size
    public final String Message16="romoffset";

    public final String Message18="flashstartaddr"; //flash start addr no set
    public final String Message19="flashsize";//flash max size
    public final String Message20="flashoffset";//flash offset

    public final String Message23="userstartaddr"; //user start addr no set
    public final String Message24="usersize";//user max size
    public final String Message25="useroffset";//user offset

    public final String Message27="eepromstartaddr"; //ee prom start addr set == 0
    public final String Message28="eepromsize";//ee prom max size
    public final String Message29="eepromoffset";//ee prom offset

    public final String Message31="debugprogramflagstartaddr"; //debug info start addr set
    public final String Message32="debugprogramflaglen";//debug info len

    public final String Message34="protectstartaddr"; //protect start addr set
    public final String Message35="protectlen";//protect len

    public final String Message38="configsetstartaddr"; //config set start addr set
    public final String Message39="configsetlen";//config set len
    public final String Message40="defaultconfigvaule";//default config vaule

    public final String Message42="devicesoftidaddr"; //device soft id addr set
    public final String Message43="devicesoftidaddrlen";//device soft id addr len
    public final String Message44="devicesoftid";//device soft id string

    public final String Message46="devicehardidaddr"; //device hard id addr set
    public final String Message47="devicehardidaddrlen";//device hard id addr len
    public final String Message48="devicehardid";//device hard id string

    public final String Message50="devicebootidaddr"; //device boot id addr set
    public final String Message51="devicebootidaddrlen";
    public final String Message52="devicebootid";

    public final String Message54="deviceicodeidaddr"; //  icode id addr set
    public final String Message55="deviceicodeidaddrlen";//  icode id addr len
    public final String Message56="deviceicodeid";// icode id string

    public final String Message58="devicecalstartaddr"; //device cal addr set
    public final String Message59="devicecallenr";//device cal len

    public final String Message61="deviceonlyidrtaddr"; //device only id addr set
    public final String Message62="deviceonlyidlen";//device only id len

    public final String Message64="ip1calstartaddr"; //ip1 cal  start addr set
    public final String Message65="ip1callenr";//ip1 cal  len

    public final String Message67="ip2calstartaddr"; //ip2 cal  start addr set
    public final String Message68="ip2callenr";//ip2 cal  len

    public final String Message82="memoryelementsize"; //element write size
    public final String Message83="icspwritesize";//icsp element write size
    public final String Message84="ispwritesize"; //isp element write size
    public final String Message85="swdwritesize";//swd element write size

    public final String Message90="bootloaderfile"; //bootloader file addr set
    /**
     * Mixed-case keys such as this one also compare exactly. Lowering the case of any letter gives
     * a different key.
     */
    public final String Message91="bootloaderstartRamAddr";//bootloader ram addr len
    public final String Message92="bootloaderInitFunAddr";//bootloader init fun addr addr len
    public final String Message921="bootloaderRunFunAddr";//bootloader RunFun fun addr len
    public final String Message922="bootloadIAPEnter";//bootloader IAPEnter addr  len
    public final String Message98="bootloaderParameterRamAddr";//bootloader Parameter ram addr len
    public final String Message99="bootloaderDataRamAddr";//bootloader data ram addr len

    public final String Message100="swdcontrolstateReg";//swd control state reg addr set
    public final String Message101="swdwatchcontrolReg";//swd  watch contool reg addr
    public final String Message102="swdeventstateReg";//swd event state reg addr
    public final String Message103="appresetReg";//app reset reg addr


    /**
     * These command keys are upper case while most keys are lower case. String keys in a Java Map
     * compare exactly, including case, so they must stay as written.
     */
    public final String Message106="ICSP_LC";//ICSP_LC CMD
    public final String Message107="ICSP_LDFPM";//ICSP_LDFPM CMD
    public final String Message108="ICSP_LDFDM";//ICSP_LDFDM CMD
    public final String Message109="ICSP_RDFPM";//ICSP_RDFPM CMD
    public final String Message110="ICSP_RDFDM";//ICSP_RDFDM CMD
    public final String Message111="ICSP_IA";//ICSP_IA CMD
    public final String Message112="ICSP_BPIT";//ICSP_BPIT CMD
    public final String Message114="ICSP_BPET";//ICSP_BPET CMD
    public final String Message115="ICSP_BEPM";//ICSP_BEPM CMD
    public final String Message116="ICSP_BEDM";//ICSP_BEDM CMD
    public final String Message117="ICSP_REPM";//ICSP_REPM CMD
    public final String Message118="ICSP_RADD";//ICSP_RADD CMD
    public final String Message119="ICSP_WADD";//ICSP_WADD CMD

    public final String Message120="ICSP_UUSN";//ICSP_UUSN CMD
    public final String Message121="ICSP_LDSFPM";//ICSP_LDSFPM CMD
    public final String Message1211="ICSP_RUNTEST";//ICSP_RUNTEST CMD
    public final String Message1212="ICSP_CONDEN";//ICSP_CONDEN CMD
    public final String Message1213="ICSP_SFR";//ICSP_SFR CMD

    public final String Message1214="issupprotR16TR31";//issupprotR16TR31
    public final String Message1215="issupprotDSPACC";//issupprotDSPACC
    public final String Message1215_2="issupprotFPU";//issupprotFPU
    public final String Message123="configsetconfig";//configsetconfig CMD
    public final String Message124="name";//name CMD
    public final String Message125="addr";//addr CMD
    /**
     * Spellings such as "vaule" here and "callenr" above are part of the key text. Correcting them
     * produces a different key, and the configuration file would then need the same spelling to
     * still be read.
     */
    public final String Message126="bytelen";//bytelen CMD
    public final String Message127="description";//description CMD
    public final String Message128="element";//element CMD
    public final String Message129="elementvaule";//elementvaule CMD
    public final String Message130="elementSel";//elementSel CMD
    public final String Message131="elementSelvaule";//elementSelvaule CMD
    public final String Message132="vaulemask";//vaulemask CMD

    /**
     * Message133 and Message134 hold the same string as Message123. Used as Map keys, all three
     * select a single entry, so the config-set blocks that follow cannot be told apart by these
     * keys alone.
     */
    public final String Message133="configsetconfig";//configsetconfig1 CMD
    public final String Message134="configsetconfig";//configsetconfig2 CMD
    //config set config 1
    public final String Message135="name";//name CMD
    /**
     * Message135 to Message143 repeat the strings of Message124 to Message132 exactly, and so do
     * the blocks starting at Message146 and Message157. A lookup with any of them returns the same
     * entry whichever block's constant is passed.
     */
    public final String Message136="addr";//addr CMD
    public final String Message137="bytelen";//bytelen CMD
    public final String Message138="description";//description CMD
    public final String Message139="element";//element CMD
    public final String Message140="elementvaule";//elementvaule CMD
    public final String Message141="elementSel";//elementSel CMD
    public final String Message142="elementSelvaule";//elementSelvaule CMD
    public final String Message143="vaulemask";//vaulemask CMD

    public final String Message144="configsetconfig";//configsetconfig1 CMD
    public final String Message145="configsetconfig";//configsetconfig2 CMD
    //config set config 2
    public final String Message146="name";//name CMD
    public final String Message147="addr";//addr CMD
    public final String Message148="bytelen";//bytelen CMD
    public final String Message149="description";//description CMD
    public final String Message150="element";//element CMD
    public final String Message151="elementvaule";//elementvaule CMD
    public final String Message152="elementSel";//elementSel CMD
    public final String Message153="elementSelvaule";//elementSelvaule CMD
    public final String Message154="vaulemask";//vaulemask CMD

    public final String Message155="configsetconfig";//configsetconfig1 CMD
    public final String Message156="configsetconfig";//configsetconfig2 CMD
    //config set config 3
    public final String Message157="name";//name CMD
    public final String Message158="addr";//addr CMD
    public final String Message159="bytelen";//bytelen CMD
    public final String Message160="description";//description CMD
    public final String Message161="element";//element CMD
    public final String Message162="elementvaule";//elementvaule CMD
    public final String Message163="elementSel";//elementSel CMD
    public final String Message164="elementSelvaule";//elementSelvaule CMD
    public final String Message165="vaulemask";//vaulemask CMD

    public final String Message166="configsetconfig";//configsetconfig1 CMD
    //config set config 4
    public final String Message169="classhighpowerlevel";//classhighpowerlevel CMD

    public final String Message170="firewareneedconfig1";//firewareneedconfig CMD
    public final String Message171="firewareneedconfig2";//firewareneedconfig CMD
    public final String Message172="firewareneedconfig3";//firewareneedconfig CMD
    public final String Message173="firewareneedconfig4";//firewareneedconfig CMD

    public List<ConfigMessage>getConfigMessage();

    /**
     * Each key maps to a List rather than a single value, so one key can carry several entries.
     */
    public void setConfigurationMap(Map<String,List<?>> configurationMap);

    public String getChipSerise();

    public String getChipRange();

    public String getChipDebugRange();

    public String getKernel();

    public String getVersion();

    public String getChipName();

    public String getIsSupportR16();

    public String getIsSupportACC();

    public String getIsSupportFPU();

    /**
     * Addresses, sizes and offsets are all returned as String. This interface fixes no number base
     * or numeric type, so any conversion to a number happens outside it.
     */
    public String getRamStartAddr();

    public String getRamsize();

    public String getRamOffset();

    public String getRomStartAddr();

    public String getRomsize();

    public String getRomOffset();

    public String getFlashsize();

    public String getFlashStartAddr();

    public String getFlashOffset();

    /**
     * Setters here return a String as well. What that value holds is left to the implementing
     * class.
     */
    public String setFlashsize(String flashsize);

    public String setFlashStartAddr(String flashStartAddr);

    public String getUsersize();

    public String getUserStartAddr();

    public String getUserOffset();

    public String setUsersize(String usersize);

    public String setUserStartAddr(String userStartAddr);

    public String getEEpromsize();

    public String getEEpromStartAddr();

    public String getEEpromOffset();

    public String getDebugProgramFlagsize();

    public String getDebugProgramFlagStartAddr();

    public String getProtectsize();

    public String getProtectStartAddr();

    public String getConfigsize();

    public String getConfigStartAddr();

    public String getConfigDefaultVaule();

    public String getDeviceSoftIDAddr();

    public String getDeviceSoftIDLen();

    public String getDeviceSoftIDVaule();

    public String setDeviceSoftIDVaule(String DeviceSoftIDVaule);

    public String getDeviceHardIDAddr();

    public String getDeviceHardIDLen();

    public String getDeviceHardIDVaule();

    public String getDeviceBootIDAddr();

    public String getDeviceBootIDLen();

    public String getDeviceBootIDVaule();

    public String getDeviceIcodeIDAddr();

    public String getDeviceIcodeIDLen();

    public String getDeviceIcodeIDVaule();

    public String getCalVauleAddr();

    public String getCalVauleLen();

    public String getFlashCal1VauleAddr();

    public String getFlashCal1VauleLen();

    public String getFlashCal2VauleAddr();

    public String getFlashCal2VauleLen();

    public String getOnlyVauleAddr();

    public String getOnlyVauleLen();

    public String getElementSize();

    public String getIcspWriteSize();

    public String getIspWriteSize();

    public String getSwdWriteSize();

    public String getbootloaderfile();

    public String getbootloaderstartRamAddr();

    public String getbootloaderInitFunAddr();

    public String getbootloaderRunFunAddr();

    public String getbootloaderConfigIAPEnterAddr();

    public String getbootloaderParameterRamAddr();

    public String getswdcontrolstateReg();

    public String getswdwatchcontrolReg();

    public String getswdeventstateReg();

    public String getappresetReg();

    public String getCommand1();

    public String getCommand2();

    public String getCommand3();

    public String getCommand4();

    public String getCommand5();

    public String getCommand6();

    public String getCommand7();

    public String getCommand8();

    public String getCommand9();

    public String getCommand10();

    public String getCommand11();

    public String getCommand12();

    public String getCommand13();

    public String getCommand14();

    public String getCommand15();

    public String getCommand16();

    public String getCommand17();

    public String getCommand18();

    public String getCommand19();

    public String getCommand20();

    public String getClassPowerLevel();

    public  String getChipWihtHardNeedSet1();

    public  String getChipWihtHardNeedSet2();

    public  String getChipWihtHardNeedSet3();

    public  String getChipWihtHardNeedSet4();
}
