/**
 * Holds program-wide settings as static flags, and decides which characters the recogniser may
 * produce: a char is valid when it is a digit 0 to 9 or appears in validSymbols.
 */
public class RCPreferences {
    public static boolean hasDock=true;
    public static boolean hasLogin=false;
    public static boolean useExponentiation=true;
    public static boolean useDivisor=true;
    public static boolean createDotFile=false;
    
    public static char[] validSymbols={'#','=','+','*','-','/','(',')','!','R','.','e','i','P'};
    
    public static boolean symbolIsValid(char c){
        if((c>='0') && (c<='9')) return true;
        
        for(int i=0;i<validSymbols.length;++i)
            if(validSymbols[i]==c) return true;
        
        return false;
    }
    
    public static void toFile(){
        
    }
    public static void fromFile(){
       
    }
}
