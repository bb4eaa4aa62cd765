/*
 * Integer keys passed to ReplStringPool.get, which inherits them by implementing this interface.
 * The values run from 0 to 165 in steps of one, each used once, and as interface fields they are
 * also implicitly public.
 */
package repl;

public interface ReplStringPoolValues
{
  /**
   * Each value is the position looked up in the loaded text, so a key's number must stay fixed; a
   * new key takes the next free number rather than shifting the keys after it.
   */
  static final int REPLAccSqlVal = 0;
static final int REPLAddSql = 1;
static final int REPLAdvSubDef = 2;
static final int REPLAft = 3;
/**
 * Value 4 is also written as a bare number in PromoteReplSubscriptionDialog for its apply
 * qualifier caption, so changing it here would not move that lookup.
 */
static final int REPLAppIde = 4;
static final int REPLAppRep = 5;
/**
 * REPLAvaCol, REPLCap and REPLDefAsSouT are the column headers of RegisterColumn's detail view,
 * which looks them up by name.
 */
static final int REPLAvaCol = 6;
static final int REPLBef = 7;
static final int REPLCal = 8;
static final int REPLCan = 9;
static final int REPLCap = 10;
static final int REPLCha = 11;
/**
 * REPLCreate (12) and REPLCre (19) are distinct keys.
 */
static final int REPLCreate = 12;
static final int REPLClo = 13;
static final int REPLClo2 = 14;
static final int REPLCol = 15;
static final int REPLColNam = 16;
static final int REPLComOnl = 17;
static final int REPLConDet = 18;
  static final int REPLCre = 19;
static final int REPLCreColT = 20;
static final int REPLCreVie = 21;
static final int REPLCurSub = 22;
static final int REPLDay = 23;
static final int REPLDatBlo = 24;
/**
 * REPLDefAsSou and REPLDefAsSouT are separate keys, 25 and 26, and RegisterColumn reads the
 * second.
 */
static final int REPLDefAsSou = 25;
static final int REPLDefAsSouT = 26;
static final int REPLDefJoi = 27;
static final int REPLDefJoi2 = 28;
static final int REPLDefJoi3 = 29;
static final int REPLDefRepSou = 30;
/**
 * Names ending in 2 or 3, such as REPLDefRepSou2, are keys in their own right, with their own
 * numbers, not offsets from the base key.
 */
static final int REPLDefRepSou2 = 31;
static final int REPLDefRepSub = 32;
static final int REPLDefRepSub2 = 33;
static final int REPLDelCon = 34;
static final int REPLEdiRepSub = 35;
static final int REPLEveNam = 36;
static final int REPLFreOfRep = 37;
static final int REPLFrom = 38;
static final int REPLHel = 39;
static final int REPLHelv = 40;
  static final int REPLHin = 41;
static final int REPLHou = 42;
static final int REPLKey = 43;
static final int REPLMin = 44;
static final int REPLMinOfDat = 45;
static final int REPLOriToRea = 46;
static final int REPLOriToTar = 47;
static final int REPLPriKey = 48;
static final int REPLRPDel1 = 49;
static final int REPLRPDel2 = 50;
static final int REPLRSDel1 = 51;
static final int REPLRSDel2 = 52;
  static final int REPLRem = 53;
static final int REPLRem2 = 54;
static final int REPLRemRepSou = 55;
static final int REPLRemRepSub = 56;
static final int REPLRep = 57;
static final int REPLRepToOri = 58;
static final int REPLRow = 59;
static final int REPLRunSqlFil = 60;
/**
 * REPLRunSqlFil and REPLRunSqlFiles are distinct keys, 60 and 61.
 */
static final int REPLRunSqlFiles = 61;
static final int REPLSavSqlFil = 62;
  static final int REPLSelTab = 63;
static final int REPLShoKeys = 64;
static final int REPLShoCols = 65;
static final int REPLSouCol = 66;
static final int REPLSouTab = 67;
static final int REPLSpeDatTo = 68;
static final int REPLSqlT = 69;
static final int REPLSqlExp = 70;
/**
 * REPLSqlSta (71) and REPLSQLSta (74) differ only by case; Java treats them as different names
 * with different keys.
 */
static final int REPLSqlSta = 71;
static final int REPLSqlStaOrSto = 72;
static final int REPLSqlStaOrCal = 73;
static final int REPLSQLSta = 74;
static final int REPLStaDat = 75;
static final int REPLStaTim = 76;
static final int REPLSubSqlBef = 77;
static final int REPLSub = 78;
static final int REPLSubB = 79;
static final int REPLSubDef = 80;
static final int REPLSubInf = 81;
static final int REPLSubNam = 82;
static final int REPLSubTim = 83;
static final int REPLTarCol = 84;
/**
 * 85 is used as a bare number for the target server caption in PromoteReplSubscriptionDialog.
 */
static final int REPLTarSer = 85;
static final int REPLTarTab = 86;
static final int REPLTarTabTyp = 87;
static final int REPLTarTyp = 88;
static final int REPLThiVal = 89;
static final int REPLTypWhe = 90;
static final int REPLUnaToDelRepSub = 91;
static final int REPLWee = 92;
static final int REPLWheToRun = 93;
static final int REPLWheToSub = 94;
static final int REPLWhe = 95;
static final int REPLWhere = 96;
 static final  int REPLAdd = 97;
 static final  int REPLAddB = 98;
 static final  int REPLAftSubIsPro = 99;
 static final  int REPLAdv = 100;
 static final  int REPLBasAgg = 101;
 static final  int REPLBefSubIsPro = 102;
 static final  int REPLChaAgg = 103;
 static final  int REPLCon = 104;
 static final  int REPLCreCol = 105;
 static final  int REPLDel = 106;
 static final  int REPLEnh = 107;
 static final  int REPLEveBasRep = 108;
 static final  int REPLExa = 109;
 static final  int REPLNo = 110;
 static final  int REPLNoDet = 111;
 static final  int REPLOK = 112;
 static final  int REPLPar = 113;
 static final  int REPLPoiInTim = 114;
 static final  int REPLRunNow = 115;
 static final  int REPLRunOrSav = 116;
 static final  int REPLSavSqlTo = 117;
 /**
  * REPLShoCol and REPLShoKey (118 and 119) are separate from REPLShoCols and REPLShoKeys (65 and
  * 64).
  */
 static final  int REPLShoCol = 118;
 static final  int REPLShoKey = 119;
 static final  int REPLSql = 120;
 static final  int REPLSta = 121;
 static final  int REPLStaTab = 122;
 static final  int REPLTarTabIsRea = 123;
 static final  int REPLTarTabIsRep = 124;
 static final  int REPLTim = 125;
 static final  int REPLTimBasRep = 126;
 static final  int REPLTwoWay = 127;
 static final  int REPLUowTabCol = 128;
 static final  int REPLUseAsSou = 129;
 static final  int REPLUseCop = 130;
 static final  int REPLUsiRelTim = 131;
 static final  int REPLYes = 132;
 static final  int REPLFullRef = 133;
 static final  int REPLChaRepSou = 134;
 static final  int REPLChaRepSou2 = 135;
 static final  int REPLChaRepSub = 136;
 static final  int REPLChaRepSub2 = 137;
 static final  int REPLChaCol = 138;
 static final  int REPLMenAppQua = 139;
 static final  int REPLMenConSer = 140;
 static final  int REPLMenTarSer = 141;
 static final  int REPLReplSrc = 142;
 static final  int REPLCrtTgtTbl = 143;
 static final  int REPLBefSrcIsPro = 144;
 static final  int REPLBefSrc = 145;
 static final  int REPLMSJet = 146;
 static final  int REPLTarTabIsRowRep = 147;
 static final  int REPLGeneralizeReplSubs = 148;
 static final  int REPLGeneralizeReplSubsExplain = 149;
 /**
  * Keys 150 and 154 to 158 are all read by PromoteReplSubscriptionDialog as bare numbers: 150 and
  * 156 caption its rows, 157 and 158 head its columns, 154 starts its title and 155 is its
  * instruction text.
  */
 static final  int REPLControlServer = 150;
 static final  int REPLPromoteReplSource = 151;
 static final  int REPLPromoteReplSourceExplain = 152;
 static final  int REPLNewSourceServer = 153;
 static final  int REPLPromoteReplSub = 154;
 static final  int REPLPromoteReplSubExplain = 155;
 static final  int REPLSourceServer = 156;
 static final  int REPLReplSubSet = 157;
 static final  int REPLNewReplSubSet = 158;
 static final  int REPLPromote_DOTS = 159;
 static final  int REPLActRepSub = 160;
 static final  int REPLActDeactSub = 161;
 static final  int REPLUnused01 = 162;
 static final  int REPLUnused02 = 163;
 static final  int REPLUnused03 = 164;
 static final  int REPLUnused04 = 165;

  /**
   * Equals the largest key above; a new key needs a larger value, and this constant must be raised
   * to match it.
   */
  static final  int HIGHEST_USED_INDEX = 165;
}
